// Stand-in for Google Maps' Marker: a marker kept by the map stand-in, with its position, title, snippet,
// icon and visibility; showInfoWindow opens its info window through the map's InfoWindowAdapter.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Position, title, snippet and icon are fixed at creation; the real Marker can change each of
 * them.
 */
public final class Marker {
    private final GoogleMap map;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private boolean visible = true;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
    }

    public LatLng getPosition() { return position; }

    public String getTitle() { return title; }

    public String getSnippet() { return snippet; }

    /** The image the map draws for this marker (null: a default pin). */
    public BitmapDescriptor getIcon() { return icon; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) map.hideInfoWindow(this);
        map.changed();
    }

    public void showInfoWindow() { map.showInfoWindow(this); }

    public void remove() { map.removeShape(this); }
}
