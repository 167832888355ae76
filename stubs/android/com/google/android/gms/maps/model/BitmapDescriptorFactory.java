/*
 * Plain stand-in of Play Services for running the app's code: makes marker icons.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(final Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
