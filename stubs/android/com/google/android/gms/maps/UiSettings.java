/*
 * Plain stand-in of Play Services for running the app's code: which controls and gestures the
 * map allows.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean _scrollGesturesEnabled = true;
    private boolean _zoomGesturesEnabled = true;
    private boolean _zoomControlsEnabled = true;
    private boolean _compassEnabled = true;

    UiSettings() {
    }

    public void setScrollGesturesEnabled(final boolean enabled) {
        _scrollGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(final boolean enabled) {
        _zoomGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(final boolean enabled) {
        _zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(final boolean enabled) {
        _compassEnabled = enabled;
    }

    public void setAllGesturesEnabled(final boolean enabled) {
        _scrollGesturesEnabled = enabled;
        _zoomGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return _scrollGesturesEnabled;
    }

    public boolean isZoomGesturesEnabled() {
        return _zoomGesturesEnabled;
    }

    public boolean isZoomControlsEnabled() {
        return _zoomControlsEnabled;
    }

    public boolean isCompassEnabled() {
        return _compassEnabled;
    }
}
