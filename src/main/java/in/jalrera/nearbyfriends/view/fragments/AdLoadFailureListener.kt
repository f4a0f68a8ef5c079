/*
 * Ad listener that reacts only to failed ad loads, logging each error's message through Logcat
 * wrapped in an Exception.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import `in`.jalrera.nearbyfriends.util.Logcat

class AdLoadFailureListener : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Logcat.error(Exception(adError.message))
    }
}
