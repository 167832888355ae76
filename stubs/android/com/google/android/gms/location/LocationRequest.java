/*
 * Plain stand-in of Play Services for running the app's code: how often a LocationClient asks
 * for updates.
 */
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long _interval;
    long _fastestInterval;
    int  _priority;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        // All fields start at zero, whereas Play Services sets a default priority and default
        // intervals.
        return new LocationRequest();
    }

    public LocationRequest setInterval(final long millis) {
        _interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(final long millis) {
        _fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(final int priority) {
        _priority = priority;
        return this;
    }
}
