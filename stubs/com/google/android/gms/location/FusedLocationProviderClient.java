// Stand-in for Play services' FusedLocationProviderClient: passes on the platform LocationManager's fixes. A
// request registers one listener per platform provider that its priority uses (high accuracy: GPS and network;
// balanced and low power: network; no power: passive), with the request's interval and smallest displacement, on
// the looper given; each fix reaches the callback as a LocationResult. One registration per callback, as in the
// SDK: asking again replaces it, removeLocationUpdates ends it.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

public class FusedLocationProviderClient {
    /** Registrations of the whole process, so that any client can remove a callback. */
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        remove(callback);
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        List<String> providers;
        switch (request.getPriority()) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY:
                providers = Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER);
                break;
            case LocationRequest.PRIORITY_NO_POWER:
                providers = Collections.singletonList(LocationManager.PASSIVE_PROVIDER);
                break;
            default:
                providers = Collections.singletonList(LocationManager.NETWORK_PROVIDER);
        }
        for (String provider : providers) {
            if (locationManager.getAllProviders().contains(provider)) {
                // The request's fastest interval is never read here, whereas the fused provider
                // holds delivery to that rate. Providers the device lacks are skipped without
                // error, and each platform fix goes out alone as a one-location result.
                locationManager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(), listener,
                        looper == null ? Looper.myLooper() : looper);
            }
        }
        synchronized (LISTENERS) {
            LISTENERS.put(callback, listener);
        }
        return done();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        remove(callback);
        return done();
    }

    private void remove(LocationCallback callback) {
        LocationListener old;
        synchronized (LISTENERS) {
            old = LISTENERS.remove(callback);
        }
        if (old != null) locationManager.removeUpdates(old);
    }

    private static Task<Void> done() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(null));
        return source.getTask();
    }
}
