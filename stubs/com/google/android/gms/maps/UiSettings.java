// Stand-in for Google Maps' UiSettings: which gestures and buttons the map stand-in's view offers.
package com.google.android.gms.maps;

public final class UiSettings {
    private final GoogleMap map;
    private boolean scrollGestures = true, zoomGestures = true, zoomControls, myLocationButton = true;

    UiSettings(GoogleMap map) { this.map = map; }

    /**
     * Sets only the scroll and zoom flags; the real UiSettings also turns tilt and rotate gestures
     * on or off.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        zoomGestures = enabled;
    }

    /** The app reads and writes all gestures as one property. */
    public boolean isAllGesturesEnabled() { return scrollGestures && zoomGestures; }

    public boolean isScrollGesturesEnabled() { return scrollGestures; }

    public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }

    public boolean isZoomGesturesEnabled() { return zoomGestures; }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
        map.changed();
    }

    public boolean isZoomControlsEnabled() { return zoomControls; }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
        map.changed();
    }

    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
}
