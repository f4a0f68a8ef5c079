// Stand-in for the legacy Google Mobile Ads UnifiedNativeAd (ads.formats): the app only keeps a reference and
// destroys it; no ad is served here, so no instance is ever made.
package com.google.android.gms.ads.formats;

/**
 * Declares only destroy, with none of the library's asset getters.
 */
public abstract class UnifiedNativeAd {
    public abstract void destroy();
}
