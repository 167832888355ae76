/*
 * Plain stand-in of Play Services for running the app's code: a move of the map's camera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final CameraPosition _position;
    private final LatLng         _target;
    private final float          _zoom;

    CameraUpdate(final CameraPosition position, final LatLng target, final float zoom) {
        _position = position;
        _target = target;
        _zoom = zoom;
    }

    /**
     * The camera after this move; a move to a point keeps the tilt and bearing.
     */
    CameraPosition apply(final CameraPosition current) {
        return _position != null ? _position : new CameraPosition(_target, _zoom, current.tilt, current.bearing);
    }
}
