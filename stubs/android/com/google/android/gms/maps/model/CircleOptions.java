/*
 * Plain stand-in of Play Services for running the app's code: what a new circle shows.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {

    private double _radius;

    public CircleOptions center(final LatLng center) {
        // The centre is dropped here; Play Services keeps it for the circle.
        return this;
    }

    /**
     * In metres.
     */
    public CircleOptions radius(final double radius) {
        _radius = radius;
        return this;
    }

    public CircleOptions fillColor(final int color) {
        return this;
    }

    public CircleOptions strokeColor(final int color) {
        return this;
    }

    public double getRadius() {
        return _radius;
    }
}
