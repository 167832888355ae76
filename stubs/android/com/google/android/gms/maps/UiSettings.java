/*
 * Plain stand-in of Play Services for running the app's code: the map's controls and gestures,
 * which a map that draws nothing has no use for.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setScrollGesturesEnabled(final boolean enabled) {
    }

    public void setZoomGesturesEnabled(final boolean enabled) {
    }

    public void setZoomControlsEnabled(final boolean enabled) {
    }

    public void setCompassEnabled(final boolean enabled) {
    }

    public void setAllGesturesEnabled(final boolean enabled) {
    }
}
