/*
 * Plain stand-in of Play Services for running the app's code: what a new marker shows.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private String           _title;
    private LatLng           _position;
    private BitmapDescriptor _icon;

    public MarkerOptions title(final String title) {
        _title = title;
        return this;
    }

    public MarkerOptions snippet(final String snippet) {
        // The snippet is dropped here, where Play Services keeps it for the info window.
        return this;
    }

    public MarkerOptions position(final LatLng position) {
        _position = position;
        return this;
    }

    public MarkerOptions alpha(final float alpha) {
        return this;
    }

    public MarkerOptions icon(final BitmapDescriptor icon) {
        _icon = icon;
        return this;
    }

    public String getTitle() {
        return _title;
    }

    public LatLng getPosition() {
        return _position;
    }

    public BitmapDescriptor getIcon() {
        return _icon;
    }
}
