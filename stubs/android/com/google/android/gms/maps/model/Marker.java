/*
 * Plain stand-in of Play Services for running the app's code: a marker kept by the map. At most
 * one marker of a map shows its info window.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final MarkerOptions _options;
    private final List<Marker>  _mapMarkers;
    private boolean             _visible = true;
    private boolean             _infoWindowShown;

    /**
     * Joins the map's list of markers.
     */
    public Marker(final MarkerOptions options, final List<Marker> mapMarkers) {
        _options = options;
        _mapMarkers = mapMarkers;
        _mapMarkers.add(this);
    }

    public LatLng getPosition() {
        return _options.getPosition();
    }

    public String getTitle() {
        return _options.getTitle();
    }

    public void setVisible(final boolean visible) {
        _visible = visible;
    }

    public boolean isVisible() {
        return _visible;
    }

    public void showInfoWindow() {
        for (final Marker marker : _mapMarkers) {
            marker._infoWindowShown = false;
        }
        // Set even for a hidden marker, while Play Services shows the info window only for a
        // visible one.
        _infoWindowShown = true;
    }

    public void hideInfoWindow() {
        _infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return _infoWindowShown;
    }
}
