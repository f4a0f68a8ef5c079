// Stand-in for Google Maps' Circle: a circle kept by the map stand-in.
package com.google.android.gms.maps.model;

public final class Circle {
    private final CircleOptions options;

    public Circle(CircleOptions options) { this.options = options; }

    public LatLng getCenter() { return options.getCenter(); }

    public double getRadius() { return options.getRadius(); }

    public int getStrokeColor() { return options.getStrokeColor(); }

    public int getFillColor() { return options.getFillColor(); }
}
