// Stand-in for Google Maps' Polyline: a line kept by the map stand-in; points and colour can be changed.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;
import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final GoogleMap map;
    private List<LatLng> points;
    private int color;
    /**
     * Fixed at creation; the real Polyline also has setWidth.
     */
    private final float width;

    public Polyline(GoogleMap map, PolylineOptions options) {
        this.map = map;
        points = new ArrayList<>(options.getPoints());
        color = options.getColor();
        width = options.getWidth();
    }

    /** A copy of the points: changing it does not move the line until it is passed to setPoints. */
    public List<LatLng> getPoints() { return new ArrayList<>(points); }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        map.changed();
    }

    public int getColor() { return color; }

    public void setColor(int color) {
        this.color = color;
        map.changed();
    }

    public float getWidth() { return width; }

    public void remove() { map.removeShape(this); }
}
