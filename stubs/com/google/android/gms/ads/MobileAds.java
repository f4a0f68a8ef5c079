// Stand-in for Google Mobile Ads (AdMob) MobileAds: no ad network is reachable here, so initialising only logs;
// every ad load ends in AdListener.onAdFailedToLoad (see AdView and AdLoader).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Offers only initialize(Context); the library also takes a completion listener.
 */
public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.i("MobileAds", "initialized for " + context.getPackageName() + "; no ads are served on this device");
    }
}
