/*
 * Stateless, shared handler for the location-settings check made in LocationService.onConnected.
 * It only acts when the settings need the user to change something; in that case it posts a
 * StatusEvent carrying the Status to a subscriber, if there is one.
 */
package com.wellalix.OnTheMap.service;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.wellalix.OnTheMap.events.StatusEvent;

final class LocationSettingsResultCallback implements ResultCallback {
    private static final LocationSettingsResultCallback INSTANCE =
            new LocationSettingsResultCallback();
    
    private LocationSettingsResultCallback() {
    }
    
    public static ResultCallback getInstance() {
        return INSTANCE;
    }
    
    public final void onResult(Result locationSettingsResult) {
        // The cast relies on this callback being registered only for checkLocationSettings
        // results.
        Status status = ((LocationSettingsResult) locationSettingsResult).getStatus();
        // Success and other failure codes are ignored; sampling goes on with whatever fixes
        // arrive.
        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED
                && LocationService.eventBus.hasSubscriberForEvent(StatusEvent.class)) {
            LocationService.eventBus.post(new StatusEvent(status));
        }
    }
}
