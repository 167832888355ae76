/*
 * Plain stand-in of Play Services for running the app's code: a location client that hands on
 * to the platform's LocationManager for the last known location and for updates.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.HashMap;

public class LocationClient implements GooglePlayServicesClient {

    private final LocationManager _locationManager;
    private final ConnectionCallbacks _callbacks;
    private final HashMap<LocationListener, android.location.LocationListener> _listeners = new HashMap<LocationListener, android.location.LocationListener>();
    private boolean _connecting;
    private boolean _connected;

    /**
     * The failure listener is ignored and never called, while Play Services reports failed
     * connections to it.
     */
    public LocationClient(final Context context, final ConnectionCallbacks callbacks, final OnConnectionFailedListener failedListener) {
        _locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        _callbacks = callbacks;
    }

    /**
     * Connects on the main looper after this call has returned, then calls onConnected.
     */
    @Override
    public void connect() {
        _connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (_connecting) {
                    _connecting = false;
                    _connected = true;
                    _callbacks.onConnected(null);
                }
            }
        });
    }

    @Override
    public void disconnect() {
        for (final android.location.LocationListener listener : _listeners.values()) {
            _locationManager.removeUpdates(listener);
        }
        _listeners.clear();
        _connecting = false;
        _connected = false;
    }

    @Override
    public boolean isConnected() {
        return _connected;
    }

    /**
     * The newest last known location of all providers, or null when none has one.
     */
    public Location getLastLocation() {
        // There is no connection check here; Play Services throws IllegalStateException when the
        // client is not connected.
        Location result = null;
        for (final String provider : _locationManager.getProviders(true)) {
            final Location location = _locationManager.getLastKnownLocation(provider);
            if (location != null && (result == null || location.getTime() > result.getTime())) {
                result = location;
            }
        }
        return result == null ? null : new Location(result);
    }

    /**
     * Updates of every enabled provider but the passive one reach the listener on the main looper.
     */
    public void requestLocationUpdates(final LocationRequest request, final LocationListener listener) {
        // Only the request's interval is used; priority and fastest interval are ignored, unlike
        // the fused provider of Play Services.
        removeLocationUpdates(listener);
        final android.location.LocationListener adapter = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(final Location location) {
                listener.onLocationChanged(location);
            }
        };
        _listeners.put(listener, adapter);
        for (final String provider : _locationManager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                _locationManager.requestLocationUpdates(provider, request._interval, 0f, adapter, Looper.getMainLooper());
            }
        }
    }

    public void removeLocationUpdates(final LocationListener listener) {
        final android.location.LocationListener adapter = _listeners.remove(listener);
        if (adapter != null) {
            _locationManager.removeUpdates(adapter);
        }
    }
}
