// Stand-in for Firebase Crashlytics FirebaseCrashlytics: user id, custom keys, log lines and recorded exceptions
// are kept in memory (public fields, for a test to read) and written to Logcat; nothing is sent.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public volatile boolean collectionEnabled;
    public volatile String userId;
    public final Map<String, String> customKeys = new ConcurrentHashMap<>();
    public final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    public final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // The flag is only stored; nothing here reads it.
        collectionEnabled = enabled;
    }

    /** Nothing is sent; the reports stay in memory. */
    public void sendUnsentReports() {
        Log.i(TAG, exceptions.size() + " report(s) kept, not sent");
    }

    public void setUserId(String identifier) {
        userId = identifier;
        Log.i(TAG, "user id " + identifier);
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
        Log.i(TAG, key + " = " + value);
    }

    public void log(String message) {
        // Every line is kept with no size cap, unlike the 64 kB limit Crashlytics puts on its log.
        logs.add(message);
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        exceptions.add(throwable);
        Log.e(TAG, "recorded", throwable);
    }
}
