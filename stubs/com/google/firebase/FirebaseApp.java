// Stand-in for Firebase core FirebaseApp: remembers the application context that the other Firebase
// stand-ins need (Remote Config defaults, Messaging delivery, Storage uploads).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // Needs no FirebaseOptions here; the real method reads them from resources and returns
        // null when they are missing.
        if (instance == null) instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    /** Services and tests may run before LoginActivity has called initializeApp: the running Application is used. */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            Context app = currentApplication();
            if (app == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
            instance = new FirebaseApp(app);
        }
        return instance;
    }

    /** The running Application when it can be had (it is new for each Robolectric test), else the one given. */
    public Context getApplicationContext() {
        Context app = currentApplication();
        return app != null ? app : context;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
