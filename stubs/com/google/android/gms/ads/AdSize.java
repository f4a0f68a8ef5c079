// Stand-in for Google Mobile Ads AdSize: a width and height in dp, with the full-width / auto-height markers and the
// anchored adaptive banner size worked out from the screen.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Has no constant sizes such as BANNER, unlike the library; only explicit and adaptive sizes
 * exist.
 */
public class AdSize {
    public static final int MATCH_PARENT = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The given width, and 15% of the screen height kept between 50 and 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int screenHeightDp = context.getResources().getConfiguration().screenHeightDp;
        // For example, a 640 dp screen gives 96, clamped to 90, and a 400 dp screen gives 60.
        return new AdSize(width, Math.max(50, Math.min(90, Math.round(screenHeightDp * 0.15f))));
    }
}
