/*
 * Stand-in for Google Play services' MapFragment, which no registry serves as a jar: a platform
 * fragment that holds the screen's map. The map is a renderer, so its view draws nothing.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getActivity());
    }

    /**
     * In this stub the map is never null. Google Play services' getMap() may return null when the
     * map is not ready.
     */
    public GoogleMap getMap() {
        return map;
    }
}
