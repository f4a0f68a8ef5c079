// Stand-in for android-maps-utils' MarkerManager: markers of a map in named collections, each with its own info
// window adapter and click listeners; as the map's adapter and listener it passes each call to the marker's
// collection. It takes the map's info-window clicks when made, as the library does.
package com.google.maps.android;

import android.view.View;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkerManager implements GoogleMap.InfoWindowAdapter, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener {
    private final GoogleMap map;
    private final Map<Marker, Collection> owners = new HashMap<>();

    public MarkerManager(GoogleMap map) {
        this.map = map;
        // Only the info window click listener is set on the map here; the library also makes
        // itself the map's info window adapter and marker click listener.
        map.setOnInfoWindowClickListener(this);
    }

    public Collection newCollection() { return new Collection(); }

    @Override public View getInfoWindow(Marker marker) {
        Collection c = owners.get(marker);
        return c == null || c.infoWindowAdapter == null ? null : c.infoWindowAdapter.getInfoWindow(marker);
    }

    @Override public View getInfoContents(Marker marker) {
        Collection c = owners.get(marker);
        return c == null || c.infoWindowAdapter == null ? null : c.infoWindowAdapter.getInfoContents(marker);
    }

    @Override public boolean onMarkerClick(Marker marker) {
        Collection c = owners.get(marker);
        return c != null && c.markerClickListener != null && c.markerClickListener.onMarkerClick(marker);
    }

    @Override public void onInfoWindowClick(Marker marker) {
        Collection c = owners.get(marker);
        if (c != null && c.infoWindowClickListener != null) c.infoWindowClickListener.onInfoWindowClick(marker);
    }

    public class Collection {
        private final List<Marker> markers = new ArrayList<>();
        private GoogleMap.InfoWindowAdapter infoWindowAdapter;
        private GoogleMap.OnMarkerClickListener markerClickListener;
        private GoogleMap.OnInfoWindowClickListener infoWindowClickListener;

        public Marker addMarker(MarkerOptions options) {
            Marker marker = map.addMarker(options);
            markers.add(marker);
            owners.put(marker, this);
            return marker;
        }

        public void clear() {
            for (Marker marker : markers) {
                marker.remove();
                owners.remove(marker);
            }
            markers.clear();
        }

        public void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

        public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) { markerClickListener = listener; }

        public void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener listener) {
            infoWindowClickListener = listener;
        }
    }
}
