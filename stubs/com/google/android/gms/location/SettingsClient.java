// Stand-in for Play services' SettingsClient: the location settings check passes when the platform has location
// on and a GPS or network provider enabled (for a no-power request, any provider); otherwise it fails with a
// ResolvableApiException (RESOLUTION_REQUIRED) whose resolution opens the system location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) { this.context = context.getApplicationContext(); }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean noPowerOnly = !request.getLocationRequests().isEmpty();
        for (LocationRequest r : request.getLocationRequests()) noPowerOnly &= r.getPriority() == LocationRequest.PRIORITY_NO_POWER;
        boolean on = lm.isLocationEnabled() && (noPowerOnly || lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (on) {
                source.setResult(new LocationSettingsResponse());
            } else {
                // Play services instead shows its own dialog that turns location on in place. Here
                // a failed check is always resolvable and never ends in
                // SETTINGS_CHANGE_UNAVAILABLE.
                PendingIntent settings = PendingIntent.getActivity(context, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                source.setException(new ResolvableApiException(
                        new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location settings are not satisfied", settings)));
            }
        });
        return source.getTask();
    }
}
