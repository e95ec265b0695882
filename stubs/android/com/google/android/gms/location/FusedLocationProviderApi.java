// Stand-in for Google Play services' FusedLocationProviderApi (the Play services host is not on these machines): delivers the fixes a run or test feeds it.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FusedLocationProviderApi {

    private final Map<LocationListener, GoogleApiClient> listeners = new LinkedHashMap<>();

    FusedLocationProviderApi() {
    }

    public synchronized void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        // The request is ignored here, so no interval or priority limits which fixes arrive, and
        // no PendingResult is returned as Play services would return.
        listeners.put(listener, client);
    }

    public synchronized void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The stand-in's own feed: a new fix from the (absent) location host. It reaches, on the main thread,
     * every listener still registered whose client is connected.
     */
    public void pushLocation(Location location) {
        final Map<LocationListener, GoogleApiClient> targets;
        synchronized (this) {
            targets = new LinkedHashMap<>(listeners);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        for (final Map.Entry<LocationListener, GoogleApiClient> target : targets.entrySet()) {
            handler.post(() -> {
                boolean registered;
                synchronized (FusedLocationProviderApi.this) {
                    registered = listeners.get(target.getKey()) == target.getValue();
                }
                if (registered && target.getValue().isConnected()) {
                    target.getKey().onLocationChanged(new Location(location));
                }
            });
        }
    }
}
