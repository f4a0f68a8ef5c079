// Stand-in for Google Maps' Circle: a circle kept by the map stand-in.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Circle {
    private final GoogleMap map;
    private final CircleOptions options;

    public Circle(GoogleMap map, CircleOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getCenter() { return options.getCenter(); }

    public double getRadius() { return options.getRadius(); }

    public int getStrokeColor() { return options.getStrokeColor(); }

    public int getFillColor() { return options.getFillColor(); }

    public void remove() { map.removeShape(this); }
}
