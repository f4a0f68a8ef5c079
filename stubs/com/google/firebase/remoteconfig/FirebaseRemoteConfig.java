// Stand-in for Firebase Remote Config FirebaseRemoteConfig: the values are the app's own defaults XML
// (<defaultsMap><entry><key/><value/></entry>), read through the app's resources; there is no server, so
// fetchAndActivate finds nothing new (completes with false). Missing keys read as "", false, 0.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.internal.Stubs;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private final Map<String, String> values = new ConcurrentHashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Stubs.done(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser xml = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String key = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("key".equals(xml.getName())) key = xml.nextText();
                else if ("value".equals(xml.getName()) && key != null) values.put(key, xml.nextText());
            }
            return Stubs.done(null);
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "defaults not read", e);
            return Stubs.fail(e);
        }
    }

    public Task<Boolean> fetchAndActivate() {
        return Stubs.done(false);
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return getString(key).matches("(?i)1|true|t|yes|y|on");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
