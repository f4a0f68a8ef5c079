// Stand-in for Play services' LocationCallback: receives the fixes the fused provider stand-in passes on.
package com.google.android.gms.location;

/**
 * Has no onLocationAvailability, which the real callback also offers.
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {}
}
