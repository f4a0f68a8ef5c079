// Stand-in for android-maps-utils' HeatmapTileProvider: a TileProvider that draws each point given as a blurred
// spot of the default radius (20 px a point, growing red where spots overlap) onto 256 px PNG tiles in Web Mercator.
package com.google.maps.android.heatmaps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Each point is painted as its own translucent red-to-yellow radial gradient, so overlapping spots
 * only stack alpha. The library instead sums point intensities into a grid, blurs it with a
 * Gaussian kernel and colours it through a gradient scaled to the maximum intensity.
 */
public class HeatmapTileProvider implements TileProvider {
    private static final int TILE = 256, RADIUS = 20;

    private final List<LatLng> data;

    private HeatmapTileProvider(Builder builder) { data = builder.data; }

    public static class Builder {
        private List<LatLng> data;

        public Builder data(Collection<LatLng> latLngs) {
            if (latLngs.isEmpty()) throw new IllegalArgumentException("No input points.");
            data = new ArrayList<>(latLngs);
            return this;
        }

        public HeatmapTileProvider build() {
            if (data == null) throw new IllegalStateException("No input data: you must use either .data or .weightedData before building");
            return new HeatmapTileProvider(this);
        }
    }

    @Override public Tile getTile(int x, int y, int zoom) {
        double world = TILE * Math.pow(2, zoom);
        Bitmap bitmap = null;
        Canvas canvas = null;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (LatLng p : data) {
            double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
            float px = (float) ((p.longitude + 180) / 360 * world - x * TILE);
            float py = (float) ((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world - y * TILE);
            if (px < -RADIUS || py < -RADIUS || px > TILE + RADIUS || py > TILE + RADIUS) continue;
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(TILE, TILE, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
            }
            paint.setShader(new RadialGradient(px, py, RADIUS, Color.argb(120, 255, 0, 0), Color.argb(0, 255, 200, 0),
                    Shader.TileMode.CLAMP));
            canvas.drawCircle(px, py, RADIUS, paint);
        }
        if (bitmap == null) return NO_TILE;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new Tile(TILE, TILE, out.toByteArray());
    }
}
