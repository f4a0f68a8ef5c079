// Stand-in for Google Maps' GoogleMap: a plain map that keeps what it is given (markers, polylines, circles, tile
// overlays, camera, map type, style, padding, UI settings) and calls the app's listeners when the app's code or the
// user acts: camera idle after each camera change, map loaded once the view is resumed, marker and info-window
// clicks and the my-location button (from its MapView's touches, or from a test through the perform* methods).
// Positions are placed with the Web Mercator projection: 256 dp per world width at zoom 0.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import java.util.ArrayList;
import java.util.List;

/**
 * No method checks the calling thread here, whereas the SDK's map throws IllegalStateException
 * when it is called off the main thread.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapLoadedCallback { void onMapLoaded(); }

    public interface OnMyLocationButtonClickListener { boolean onMyLocationButtonClick(); }

    public interface OnCameraIdleListener { void onCameraIdle(); }

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings(this);
    /** Markers, polylines, circles and tile overlays in the order added (drawn in that order). */
    final List<Object> shapes = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MapStyleOptions style;
    final int[] padding = new int[4];
    Marker infoWindowMarker;
    private boolean idlePending;

    private InfoWindowAdapter infoWindowAdapter;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;

    GoogleMap(MapView view) { this.view = view; }

    public CameraPosition getCameraPosition() { return camera; }

    public int getMapType() { return mapType; }

    public void setMapType(int type) {
        mapType = type;
        changed();
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMyLocationEnabled(boolean enabled) {
        Context c = view.getContext();
        if (enabled && c.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && c.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        changed();
    }

    /** Keeps the style; true when it is a JSON array of style rules, as the map accepts. */
    public boolean setMapStyle(MapStyleOptions style) {
        try {
            if (style != null) new org.json.JSONArray(style.getJson());
            this.style = style;
            return true;
        } catch (org.json.JSONException e) {
            return false;
        }
    }

    /**
     * Padding only shrinks the area that newLatLngBounds fits into. The camera target stays at the
     * view's center and the controls stay where they are, whereas the SDK centers the camera on
     * the padded area and moves its controls inside it.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        changed();
    }

    public void moveCamera(CameraUpdate update) { animateCamera(update); }

    /** Moves at once (no animation here); the camera idle listener is called afterwards on the main looper. */
    public void animateCamera(CameraUpdate update) {
        CameraPosition p = update.target.apply(this);
        camera = new CameraPosition(p.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, p.zoom)));
        changed();
        cameraMoved();
    }

    public void clear() {
        hideInfoWindow(infoWindowMarker);
        shapes.clear();
        changed();
    }

    public Marker addMarker(MarkerOptions options) { return add(new Marker(this, options)); }

    public Polyline addPolyline(PolylineOptions options) { return add(new Polyline(this, options)); }

    public Circle addCircle(CircleOptions options) { return add(new Circle(this, options)); }

    public TileOverlay addTileOverlay(TileOverlayOptions options) { return add(new TileOverlay(this, options)); }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { cameraIdleListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    /** Called once, on the main looper, when the map view is resumed (the map has nothing to download here). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        view.post(this::fireMapLoaded);
    }

    // ---- what the stand-in's shapes, its view and tests call ----

    /** The markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Object s : shapes) if (s instanceof Marker) markers.add((Marker) s);
        return markers;
    }

    /** A tap on a marker: the click listener, and unless it consumes the click, the info window and a camera move. */
    public void performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        showInfoWindow(marker);
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    /** A tap on the open info window of a marker. */
    public void performInfoWindowClick(Marker marker) {
        if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
    }

    /** A tap on the my-location button: the listener, and unless it consumes it, a move to the last known fix. */
    public void performMyLocationButtonClick() {
        if (myLocationButtonClickListener != null && myLocationButtonClickListener.onMyLocationButtonClick()) return;
        Location l = myLocation();
        if (l != null) animateCamera(CameraUpdateFactory.newLatLng(new LatLng(l.getLatitude(), l.getLongitude())));
    }

    /** Opens the info window of a marker: the adapter's window, else its contents (or title and snippet) in a frame. */
    public void showInfoWindow(Marker marker) {
        if (!shapes.contains(marker) || !marker.isVisible()) return;
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
            if (contents == null && marker.getTitle() == null) return;
            if (contents == null) {
                TextView text = new TextView(view.getContext());
                text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
                contents = text;
            }
            FrameLayout frame = new FrameLayout(view.getContext());
            frame.setBackgroundColor(Color.WHITE);
            int pad = (int) (8 * view.getResources().getDisplayMetrics().density);
            frame.setPadding(pad, pad, pad, pad);
            frame.addView(contents);
            window = frame;
        }
        // The window stays a live view inside the MapView, so buttons in it get their own taps.
        // The SDK instead draws the window as an image and reports only a tap on the whole window.
        window.setOnClickListener(v -> performInfoWindowClick(marker));
        infoWindowMarker = marker;
        view.showInfoWindow(window);
    }

    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != infoWindowMarker) return;
        infoWindowMarker = null;
        view.showInfoWindow(null);
    }

    public void removeShape(Object shape) {
        if (shape instanceof Marker) hideInfoWindow((Marker) shape);
        if (shapes.remove(shape)) changed();
    }

    public void changed() { view.refresh(); }

    // ---- internals ----

    private <S> S add(S shape) {
        shapes.add(shape);
        changed();
        return shape;
    }

    void fireMapLoaded() {
        OnMapLoadedCallback callback = mapLoadedCallback;
        if (callback == null || !view.resumed) return;
        mapLoadedCallback = null;
        callback.onMapLoaded();
    }

    /** The camera stopped: the idle listener runs once on the main looper, after the code that moved it. */
    void cameraMoved() {
        if (idlePending) return;
        idlePending = true;
        main.post(() -> {
            idlePending = false;
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    /** Drags the camera target by a distance in view pixels. */
    void scrollBy(float dx, float dy) {
        camera = new CameraPosition(fromScreen(width() / 2f + dx, height() / 2f + dy), camera.zoom);
        changed();
    }

    /**
     * The dot and the button's move use the newest last-known fix of the enabled platform
     * providers, read again at each call, and nothing here redraws when a new fix arrives. The
     * SDK's map instead keeps its own location updates running while my-location is on.
     */
    Location myLocation() {
        if (!myLocationEnabled) return null;
        LocationManager lm = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException ignored) {
                // no permission for this provider
            }
        }
        return best;
    }

    int width() { return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels; }

    int height() { return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels; }

    double worldSize() {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
    }

    static double x(LatLng p) { return (p.longitude + 180) / 360; }

    static double y(LatLng p) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromWorld(double x, double y) {
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2), x * 360 - 180);
    }

    PointF toScreen(LatLng p) {
        double s = worldSize();
        return new PointF((float) ((x(p) - x(camera.target)) * s + width() / 2.0),
                (float) ((y(p) - y(camera.target)) * s + height() / 2.0));
    }

    LatLng fromScreen(float sx, float sy) {
        double s = worldSize();
        return fromWorld(x(camera.target) + (sx - width() / 2.0) / s, y(camera.target) + (sy - height() / 2.0) / s);
    }

    /** The camera that shows the bounds as large as fits in the view less the padding (newLatLngBounds). */
    CameraPosition fit(LatLngBounds bounds, int pad) {
        double w = width() - 2.0 * pad - padding[0] - padding[2], h = height() - 2.0 * pad - padding[1] - padding[3];
        if (w <= 0 || h <= 0) throw new IllegalStateException("View size is too small after padding is applied.");
        double x0 = x(bounds.southwest), x1 = x(bounds.northeast), y0 = y(bounds.northeast), y1 = y(bounds.southwest);
        double base = 256 * view.getResources().getDisplayMetrics().density;
        double scale = Math.min(x1 > x0 ? w / (x1 - x0) : Double.MAX_VALUE, y1 > y0 ? h / (y1 - y0) : Double.MAX_VALUE);
        float zoom = (float) Math.min(MAX_ZOOM, Math.log(scale / base) / Math.log(2));
        return new CameraPosition(fromWorld((x0 + x1) / 2, (y0 + y1) / 2), zoom);
    }
}
