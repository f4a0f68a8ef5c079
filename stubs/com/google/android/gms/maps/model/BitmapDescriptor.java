// Stand-in for Google Maps' BitmapDescriptor: the image of a marker, a bitmap or a default pin of a hue.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * The real class exposes neither bitmap nor hue.
 */
public final class BitmapDescriptor {
    /** The bitmap to draw, or null for a default pin of {@link #hue}. */
    public final Bitmap bitmap;
    public final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
