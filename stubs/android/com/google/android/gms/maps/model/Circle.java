/*
 * Plain stand-in of Play Services for running the app's code: a circle kept by the map until it
 * is removed.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {

    private final CircleOptions _options;
    private final List<Circle>  _mapCircles;

    /**
     * Joins the map's list of circles.
     */
    public Circle(final CircleOptions options, final List<Circle> mapCircles) {
        _options = options;
        _mapCircles = mapCircles;
        _mapCircles.add(this);
    }

    public double getRadius() {
        return _options.getRadius();
    }

    public void remove() {
        _mapCircles.remove(this);
    }
}
