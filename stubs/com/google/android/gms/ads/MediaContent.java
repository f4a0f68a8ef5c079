// Stand-in for Google Mobile Ads MediaContent: the media of a native ad (none is ever served here).
package com.google.android.gms.ads;

/**
 * Is empty, while the library's has aspect ratio and video controller.
 */
public interface MediaContent {
}
