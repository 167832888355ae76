/*
 * Plain stand-in of Play Services for running the app's code: the fragment that holds a map. It
 * draws no map; its view is an empty one.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private final GoogleMap _map = new GoogleMap();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    /**
     * Never null here, unlike Play Services, which gives null before the fragment's view is ready.
     */
    public final GoogleMap getMap() {
        return _map;
    }
}
