/*
 * Plain stand-in of Play Services for running the app's code: a marker icon, kept as its bitmap.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap _bitmap;

    BitmapDescriptor(final Bitmap bitmap) {
        _bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return _bitmap;
    }
}
