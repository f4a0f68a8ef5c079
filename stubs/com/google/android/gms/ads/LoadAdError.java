// Stand-in for Google Mobile Ads LoadAdError: code, message and domain of a failed load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Carries no response info, unlike the library's LoadAdError.
 */
public class LoadAdError {
    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "{\"Code\":" + code + ",\"Message\":\"" + message + "\",\"Domain\":\"" + domain + "\"}";
    }

    /** No ad is served on this device: hands a no-fill error to the listener that is set when the main looper runs it. */
    static void postNoFill(final ListenerSource source) {
        // Posting delays the callback until after loadAd returns, even when loadAd is called on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = source.listener();
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    interface ListenerSource {
        AdListener listener();
    }
}
