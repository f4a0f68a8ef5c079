// Stand-in for Play services' LocationRequest (the create()-and-setters form the app uses): how often and how
// accurately the fused provider stand-in should pass on fixes.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_NO_POWER = 105;

    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private float smallestDisplacement;
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public static LocationRequest create() { return new LocationRequest(); }

    public long getInterval() { return interval; }

    /**
     * These setters return nothing and accept any value, unlike the real ones, which return the
     * request and reject negative or unknown values.
     */
    public void setInterval(long millis) { interval = millis; }

    public long getFastestInterval() { return fastestInterval; }

    public void setFastestInterval(long millis) { fastestInterval = millis; }

    public float getSmallestDisplacement() { return smallestDisplacement; }

    public void setSmallestDisplacement(float meters) { smallestDisplacement = meters; }

    public int getPriority() { return priority; }

    public void setPriority(int priority) { this.priority = priority; }
}
