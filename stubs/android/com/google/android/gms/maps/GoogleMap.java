/*
 * Plain stand-in of Play Services for running the app's code: it draws no map, but keeps the
 * markers, circles, camera and listeners it is given. The perform methods stand for a user's
 * taps on the map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL    = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID    = 4;

    public interface OnMarkerClickListener {
        /**
         * Returns true when the click is consumed; else the map shows the marker's info window
         * and centres on it.
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker>        _markers = new ArrayList<Marker>();
    private final List<Circle>        _circles = new ArrayList<Circle>();
    private final UiSettings          _uiSettings = new UiSettings();
    private CameraPosition            _cameraPosition = new CameraPosition(new LatLng(0, 0), 0f, 0f, 0f);
    private int                       _mapType = MAP_TYPE_NORMAL;
    private OnMarkerClickListener     _onMarkerClickListener;
    private OnMapClickListener        _onMapClickListener;
    private OnMapLongClickListener    _onMapLongClickListener;
    private OnCameraChangeListener    _onCameraChangeListener;
    private OnInfoWindowClickListener _onInfoWindowClickListener;

    GoogleMap() {
    }

    public Marker addMarker(final MarkerOptions options) {
        return new Marker(options, _markers);
    }

    public Circle addCircle(final CircleOptions options) {
        return new Circle(options, _circles);
    }

    public List<Marker> getMarkers() {
        return _markers;
    }

    public void setMapType(final int type) {
        _mapType = type;
    }

    public int getMapType() {
        return _mapType;
    }

    /**
     * Ignored here; in Play Services this turns on the my-location layer.
     */
    public void setMyLocationEnabled(final boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return _uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return _cameraPosition;
    }

    /**
     * Moves the camera at once and tells the camera change listener.
     */
    public void moveCamera(final CameraUpdate update) {
        _cameraPosition = update.apply(_cameraPosition);
        if (_onCameraChangeListener != null) {
            _onCameraChangeListener.onCameraChange(_cameraPosition);
        }
    }

    public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
        _onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(final OnMapClickListener listener) {
        _onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(final OnMapLongClickListener listener) {
        _onMapLongClickListener = listener;
    }

    public void setOnCameraChangeListener(final OnCameraChangeListener listener) {
        _onCameraChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(final OnInfoWindowClickListener listener) {
        _onInfoWindowClickListener = listener;
    }

    public void performMarkerClick(final Marker marker) {
        if (_onMarkerClickListener == null || !_onMarkerClickListener.onMarkerClick(marker)) {
            // The window is shown even for a marker without a title, while Play Services opens an
            // info window only for a marker that has one.
            marker.showInfoWindow();
            moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), _cameraPosition.zoom));
        }
    }

    public void performInfoWindowClick(final Marker marker) {
        if (_onInfoWindowClickListener != null) {
            _onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }
}
