// Stand-in for Google Maps' TileOverlay: an overlay of tiles from a TileProvider, kept by the map stand-in.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class TileOverlay {
    private final GoogleMap map;
    private final TileProvider provider;

    public TileOverlay(GoogleMap map, TileOverlayOptions options) {
        this.map = map;
        provider = options.getTileProvider();
    }

    /** The provider whose tiles the map draws. */
    public TileProvider getTileProvider() { return provider; }

    public void remove() { map.removeShape(this); }
}
