/*
 * Plain stand-in of Play Services for running the app's code: what a new circle shows.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {

    private LatLng _center;
    private double _radius;
    private int    _fillColor;
    private int    _strokeColor;

    public CircleOptions center(final LatLng center) {
        _center = center;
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
        _fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(final int color) {
        _strokeColor = color;
        return this;
    }

    public LatLng getCenter() {
        return _center;
    }

    public double getRadius() {
        return _radius;
    }

    public int getFillColor() {
        return _fillColor;
    }

    public int getStrokeColor() {
        return _strokeColor;
    }
}
