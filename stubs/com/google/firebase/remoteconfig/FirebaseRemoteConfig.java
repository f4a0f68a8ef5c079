// Stand-in for Firebase Remote Config FirebaseRemoteConfig: the defaults are the app's own defaults XML
// (<defaultsMap><entry><key/><value/></entry>), read through the app's resources. There is no console: the
// published values are none unless a test calls publishForTest; fetchAndActivate activates the published set
// (completes with true when the active values changed). Active values lie above the defaults; keys in
// neither read as "", false, 0.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.internal.Stubs;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private static final Map<String, String> published = new ConcurrentHashMap<>();

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private volatile Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are only stored here; Firebase uses their minimum fetch interval to
        // throttle fetches.
        this.settings = settings;
        return Stubs.done(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser xml = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String key = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("key".equals(xml.getName())) key = xml.nextText();
                else if ("value".equals(xml.getName()) && key != null) defaults.put(key, xml.nextText());
            }
            return Stubs.done(null);
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "defaults not read", e);
            return Stubs.fail(e);
        }
    }

    /** Sets (or, with null, removes) a value that the next fetchAndActivate activates. */
    public static void publishForTest(String key, String value) {
        if (value == null) published.remove(key);
        else published.put(key, value);
    }

    public Task<Boolean> fetchAndActivate() {
        // The published values are copied on every call, with no network fetch and no interval
        // check.
        Map<String, String> fetched = new HashMap<>(published);
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Stubs.done(changed);
    }

    public String getString(String key) {
        String value = active.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return getString(key).matches("(?i)1|true|t|yes|y|on");
    }

    public long getLong(String key) {
        try {
            // An active value that is not a number gives 0 here; Firebase then falls back to the
            // default.
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
