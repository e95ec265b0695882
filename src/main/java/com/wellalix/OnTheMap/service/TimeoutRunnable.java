/*
 * Ends a sampling run for one LocationService once its 15 s timeout passes. It uploads the most
 * accurate fix collected, if any, and always schedules the next run, which also stops the service.
 */
package com.wellalix.OnTheMap.service;

import android.util.Log;

import com.wellalix.OnTheMap.utils.Logger;

final class TimeoutRunnable implements Runnable {
    private final LocationService service;
    
    private TimeoutRunnable(LocationService service) {
        this.service = service;
    }
    
    public static Runnable create(LocationService service) {
        return new TimeoutRunnable(service);
    }
    
    @Override
    public final void run() {
        // Logged at error level through android.util.Log, alongside the app's Logger.
        Log.e(LocationService.TAG, "timeout");
        if (service.lastLocation != null) {
            Logger.log(LocationService.TAG, String.format("Coordinates: (%s, %s), accuracy: %s m",
                    service.lastLocation.getLatitude(), service.lastLocation.getLongitude(),
                    service.lastLocation.getAccuracy()));
            // Arguments are passed longitude first, matching sendLocation's order.
            service.sendLocation(service.lastLocation.getLongitude(), service.lastLocation.getLatitude());
        }
        
        // Runs even when no fix arrived, so the periodic cycle continues without a location.
        service.scheduleNextRun();
    }
}
