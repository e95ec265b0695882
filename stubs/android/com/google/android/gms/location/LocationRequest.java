// Stand-in for Google Play services' LocationRequest (the Play services host is not on these machines): the priority of location updates (fixes come as fed, so intervals are not kept).
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Starts at 0 in this stub, unlike Play services, whose new requests default to balanced power
     * accuracy.
     */
    private int priority;

    public LocationRequest() {
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Ignores the interval, unlike Play services, which keeps it for getInterval;
     * setFastestInterval below ignores its value the same way.
     */
    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public int getPriority() {
        return priority;
    }
}
