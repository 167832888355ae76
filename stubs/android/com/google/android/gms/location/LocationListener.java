/*
 * Plain stand-in of Play Services for running the app's code: receives the location updates of
 * a LocationClient.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
