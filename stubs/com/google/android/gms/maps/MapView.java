// Stand-in for Google Maps' MapView: a FrameLayout that holds one GoogleMap stand-in, hands it to getMapAsync
// callers, draws it plainly (a background for the map type, tile overlays, circles, polylines, markers as pins or
// their bitmaps, the my-location dot), shows the open info window above its marker, pans the camera when dragged,
// clicks markers when tapped, and has the SDK's inner controls: zoom buttons (view id 1) and the my-location button
// (view id 2, tag "GoogleMapMyLocationButton") in one RelativeLayout, as the app's layout code looks them up.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileProvider;
import java.util.List;

public class MapView extends FrameLayout {
    private static final int[] BACKGROUND = {Color.WHITE, 0xFFF2EFE9, 0xFF3B4A36, 0xFFDDE3C8, 0xFF3B4A36};

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final View zoomControls;
    private final View myLocationButton;
    private View infoWindow;
    boolean resumed;
    private float downX, downY, lastX, lastY;
    private boolean dragged;

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        RelativeLayout controls = new RelativeLayout(context);
        LinearLayout zoom = new LinearLayout(context);
        zoom.setOrientation(LinearLayout.VERTICAL);
        zoom.setId(1);
        zoom.addView(zoomButton("+", 1));
        zoom.addView(zoomButton("-", -1));
        RelativeLayout.LayoutParams zoomParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        controls.addView(zoom, zoomParams);
        ImageButton me = new ImageButton(context);
        me.setId(2);
        me.setTag("GoogleMapMyLocationButton");
        me.setImageResource(android.R.drawable.ic_menu_mylocation);
        me.setOnClickListener(v -> map.performMyLocationButtonClick());
        RelativeLayout.LayoutParams meParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        meParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        meParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        controls.addView(me, meParams);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        zoomControls = zoom;
        myLocationButton = me;
        refresh();
    }

    private Button zoomButton(String label, int step) {
        Button b = new Button(getContext());
        b.setText(label);
        b.setOnClickListener(v -> map.animateCamera(CameraUpdateFactory.zoomTo(map.getCameraPosition().zoom + step)));
        return b;
    }

    /** The map is made with the view; there is nothing to restore from the bundle. */
    public void onCreate(Bundle savedInstanceState) {}

    public void onResume() {
        resumed = true;
        map.fireMapLoaded();
    }

    /**
     * There are no onStart, onStop, onSaveInstanceState or onLowMemory methods, which the SDK's
     * MapView has and expects its host to forward.
     */
    public void onPause() { resumed = false; }

    public void onDestroy() {
        resumed = false;
        map.clear();
    }

    /** Hands the map to the callback on the main looper, as the SDK does. */
    public void getMapAsync(OnMapReadyCallback callback) { post(() -> callback.onMapReady(map)); }

    void refresh() {
        zoomControls.setVisibility(map.getUiSettings().isZoomControlsEnabled() ? VISIBLE : GONE);
        myLocationButton.setVisibility(map.isMyLocationEnabled() && map.getUiSettings().isMyLocationButtonEnabled() ? VISIBLE : GONE);
        if (infoWindow != null) requestLayout();
        invalidate();
    }

    void showInfoWindow(View window) {
        if (infoWindow != null) removeView(infoWindow);
        infoWindow = window;
        if (window != null) addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && map.infoWindowMarker != null) {
            RectF m = markerRect(map.infoWindowMarker);
            int w = infoWindow.getMeasuredWidth(), h = infoWindow.getMeasuredHeight();
            int x = (int) m.centerX() - w / 2, y = (int) m.top - h;
            infoWindow.layout(x, y, x + w, y + h);
        }
    }

    private RectF markerRect(Marker marker) {
        PointF p = map.toScreen(marker.getPosition());
        BitmapDescriptor icon = marker.getIcon();
        if (icon != null && icon.bitmap != null) {
            float w = icon.bitmap.getWidth(), h = icon.bitmap.getHeight();
            return new RectF(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
        }
        float r = 8 * density;
        return new RectF(p.x - r, p.y - 3 * r, p.x + r, p.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int type = map.getMapType();
        canvas.drawColor(BACKGROUND[type >= 0 && type < BACKGROUND.length ? type : 1]);
        // Shapes are drawn in the order they were added and z-index is ignored, so a marker added
        // before a polyline ends up under it. The SDK always draws markers above the other
        // overlays.
        for (Object shape : map.shapes) {
            paint.setStyle(Paint.Style.FILL);
            if (shape instanceof TileOverlay) {
                drawTiles(canvas, ((TileOverlay) shape).getTileProvider());
            } else if (shape instanceof Circle) {
                Circle c = (Circle) shape;
                PointF p = map.toScreen(c.getCenter());
                float r = (float) (c.getRadius() * map.worldSize() / (40075016.686 * Math.cos(Math.toRadians(c.getCenter().latitude))));
                paint.setColor(c.getFillColor());
                canvas.drawCircle(p.x, p.y, r, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density);
                paint.setColor(c.getStrokeColor());
                canvas.drawCircle(p.x, p.y, r, paint);
            } else if (shape instanceof Polyline) {
                Polyline line = (Polyline) shape;
                List<LatLng> points = line.getPoints();
                Path path = new Path();
                for (int i = 0; i < points.size(); i++) {
                    PointF p = map.toScreen(points.get(i));
                    if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(line.getWidth());
                paint.setColor(line.getColor());
                canvas.drawPath(path, paint);
            } else if (shape instanceof Marker && ((Marker) shape).isVisible()) {
                Marker marker = (Marker) shape;
                RectF r = markerRect(marker);
                BitmapDescriptor icon = marker.getIcon();
                if (icon != null && icon.bitmap != null) {
                    canvas.drawBitmap(icon.bitmap, r.left, r.top, null);
                } else {
                    paint.setColor(Color.HSVToColor(new float[]{icon == null ? 0 : icon.hue, 1, 1}));
                    paint.setStrokeWidth(2 * density);
                    canvas.drawLine(r.centerX(), r.bottom, r.centerX(), r.top + r.width() / 2, paint);
                    canvas.drawCircle(r.centerX(), r.top + r.width() / 2, r.width() / 2, paint);
                }
            }
        }
        Location me = map.myLocation();
        if (me != null) {
            PointF p = map.toScreen(new LatLng(me.getLatitude(), me.getLongitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF4285F4);
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
    }

    /** Draws the provider's tiles that cover the view, at the zoom level nearest the camera's. */
    private void drawTiles(Canvas canvas, TileProvider provider) {
        int zoom = Math.round(map.getCameraPosition().zoom);
        int n = 1 << zoom;
        double tileSize = map.worldSize() / n;
        LatLng target = map.getCameraPosition().target;
        PointF origin = new PointF((float) (getWidth() / 2.0 - GoogleMap.x(target) * map.worldSize()),
                (float) (getHeight() / 2.0 - GoogleMap.y(target) * map.worldSize()));
        for (int x = Math.max(0, (int) Math.floor(-origin.x / tileSize)); x < n && origin.x + x * tileSize < getWidth(); x++) {
            for (int y = Math.max(0, (int) Math.floor(-origin.y / tileSize)); y < n && origin.y + y * tileSize < getHeight(); y++) {
                // getTile runs on the main thread during every draw, with no caching. The SDK
                // calls it on background threads and caches tiles, so a slow provider stalls
                // drawing here but not there.
                Tile tile = provider.getTile(x, y, zoom);
                if (tile == null || tile.data == null) continue;
                Bitmap bitmap = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
                if (bitmap == null) continue;
                float left = (float) (origin.x + x * tileSize), top = (float) (origin.y + y * tileSize);
                canvas.drawBitmap(bitmap, null, new RectF(left, top, (float) (left + tileSize), (float) (top + tileSize)), null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only one-finger drags pan and taps click markers. Pinch and double-tap zoom, rotation
        // and tilt are never handled, unlike the SDK's gestures.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(e.getX() - downX, e.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                }
                if (dragged && map.getUiSettings().isScrollGesturesEnabled()) map.scrollBy(lastX - e.getX(), lastY - e.getY());
                lastX = e.getX();
                lastY = e.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    map.cameraMoved();
                    return true;
                }
                List<Marker> markers = map.getMarkers();
                for (int i = markers.size() - 1; i >= 0; i--) {
                    Marker m = markers.get(i);
                    if (m.isVisible() && markerRect(m).contains(e.getX(), e.getY())) {
                        map.performMarkerClick(m);
                        return true;
                    }
                }
                map.hideInfoWindow(map.infoWindowMarker);
                return true;
            default:
                return true;
        }
    }
}
