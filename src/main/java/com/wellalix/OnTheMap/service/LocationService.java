/*
 * Runs one timed location sample and then schedules the next one, so location is reported
 * periodically. A start or restart request starts the service with an "interval" extra. onCreate
 * either gives up when location can't be used, or builds a Google API client and arms a 15-second
 * timeout. onStartCommand connects the client, and onConnected asks for high-accuracy fixes every
 * second. onLocationChanged keeps the best fix seen. When the timeout fires, TimeoutRunnable sends
 * that fix and calls scheduleNextRun, which sets an exact alarm to start the service again after
 * updateInterval and then stops it.
 */
package com.wellalix.OnTheMap.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.model.LatLng;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.events.BaseEvent;
import com.wellalix.OnTheMap.events.LocationEvent;
import com.wellalix.OnTheMap.utility_api.ApiManager;
import com.wellalix.OnTheMap.utility_api.RxSchedulers;
import com.wellalix.OnTheMap.utils.AppUtils;
import com.wellalix.OnTheMap.utils.Logger;

import org.greenrobot.eventbus.EventBus;

public class LocationService extends Service implements GoogleApiClient.ConnectionCallbacks, LocationListener {
    
    public static final String TAG = LocationService.class.getName();
    /**
     * Created once, when the class loads, and shared by every run of the service; sendLocation
     * uses its apiService for the upload.
     */
    private static ApiManager apiManager = ApiManager.getInstance();
    /**
     * Package-visible so LocationSettingsResultCallback can post to the same bus.
     */
    static EventBus eventBus = EventBus.getDefault();
    private GoogleApiClient googleApiClient;
    /**
     * The handler and timeoutRunnable exist only on the location-enabled path of onCreate, so
     * onDestroy checks the handler for null before removing the callback.
     */
    private Handler handler;
    private Runnable timeoutRunnable;
    /**
     * The best fix of the current run, read by TimeoutRunnable; it is null until onLocationChanged
     * accepts a fix, and it starts empty for each new service instance.
     */
    Location lastLocation;
    /**
     * 20 * 60 * 1000 = 1,200,000 ms, or 20 minutes. onStartCommand overwrites it from the intent,
     * and scheduleNextRun uses it both as the delay and as the interval carried forward.
     */
    private long updateInterval = 20 * 60 * 1000;
    
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        Logger.log(TAG, "start");
        // Without location access no client is built. Because onStartCommand has not run yet,
        // scheduleNextRun uses the 20-minute default, so the service still retries later.
        if (!AppUtils.canUseLocation(this)) {
            if (eventBus.hasSubscriberForEvent(BaseEvent.class)) {
                eventBus.post(new BaseEvent());
            }
            scheduleNextRun();
        } else {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .build();
            
            handler = new Handler();
            timeoutRunnable = TimeoutRunnable.create(this);
            // Sampling lasts 15 s no matter how many fixes arrive; TimeoutRunnable then sends
            // whatever best fix exists and ends the run.
            handler.postDelayed(timeoutRunnable, 15 * 1000);
        }
    }
    
    /**
     * Starts immediately rather than through an alarm, and does not stop an instance that is
     * already running.
     */
    public static void startWithInterval(Context context, long interval) {
        startOrSchedule(context, interval, false);
    }
    
    /**
     * With isServiceAlarm true, nothing starts now; an alarm starts the service at now + interval.
     * Either way the interval travels in the intent's "interval" extra.
     */
    private static void startOrSchedule(Context context, long interval, boolean isServiceAlarm) {
        if (!AppUtils.canUseLocation(context)) {
            if (eventBus.hasSubscriberForEvent(BaseEvent.class)) {
                eventBus.post(new BaseEvent());
            }
        } else {
            if (isServiceAlarm) {
                setAlarm(context, createIntent(context, interval),
                        System.currentTimeMillis() + interval);
            } else {
                context.startService(createIntent(context, interval));
            }
        }
    }
    
    public static void start(Context context) {
        restart(context, 60 * 1000, false);
    }
    
    /**
     * Stops any running instance and cancels any pending alarm before starting again, so only one
     * cycle stays active.
     */
    public static void restart(Context context, long interval, boolean isServiceAlarm) {
        context.stopService(new Intent(context, LocationService.class));
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Uses request code 0 and the same component as setAlarm. PendingIntent matching ignores
        // extras, so this targets the alarm that setAlarm registered.
        alarmManager.cancel(PendingIntent.getService(context, 0,
                new Intent(context, LocationService.class), PendingIntent.FLAG_CANCEL_CURRENT));
        startOrSchedule(context, interval, isServiceAlarm);
    }
    
    private static void setAlarm(Context context, Intent intent, long time) {
        Logger.log(TAG, "setAlarm time " + time);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        
        // Android 6.0 and later can delay alarms in Doze, so setExactAndAllowWhileIdle is used
        // there. From 4.4, set() may be batched, so setExact keeps the cycle on time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }
    
    private static Intent createIntent(Context context, long interval) {
        Intent intent = new Intent(context, LocationService.class);
        intent.putExtra("interval", interval);
        return intent;
    }
    
    /**
     * Takes longitude first. The "x" query value carries latitude and "y" carries longitude. The
     * result is handed to no-op actions, so a failed upload is not retried here; the next cycle
     * sends a new fix.
     */
    void sendLocation(double longitude, double latitude) {
        String userId = AppPrefs.getProfileId();
        String xValue = String.valueOf(latitude);
        String yValue = String.valueOf(longitude);
        // Seconds since the epoch, not milliseconds.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The request signature is a hash of the profile id joined with a fixed salt string.
        String sign = AppUtils.hash(userId + "<SIGN_SALT>");
        String batteryState = String.valueOf(AppUtils.getBatteryLevel(this));
        Logger.log(TAG, String.format("Send Coordinates: (x = %s,y = %s)", latitude, longitude));
        apiManager.apiService.sendCoordinates(userId, xValue, yValue, timestamp, "0", sign, batteryState)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(LocationNoopResultAction.getInstance(),LocationNoopErrorAction.getInstance());
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY below lets the system recreate the service and redeliver a null intent;
        // that case does nothing.
        if (intent == null) {
        } else {
            long interval = intent.getLongExtra("interval", 20 * 60 * 1000);
            Logger.log(TAG, String.format("interval %s ms", interval));
            // An interval of -1 means "report now": it sends the fix stored in AppPrefs without
            // connecting. Any other value, for example 60000 from start(), becomes updateInterval
            // and starts a connection, unless one already exists.
            if (interval != -1) {
                updateInterval = interval;
                if (googleApiClient != null && !googleApiClient.isConnected()) {
                    googleApiClient.connect();
                }
            } else {
                LatLng lastLocation =  AppPrefs.getLastLocation();
                if (lastLocation != null) {
                    sendLocation(lastLocation.longitude, lastLocation.latitude);
                }
            }
        }
        return Service.START_STICKY;
    }
    
    @Override
    public void onDestroy() {
        Logger.log(TAG, "stop");
        
        // Removing the timeout stops a late TimeoutRunnable from rescheduling after the service
        // has been stopped from outside.
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                // Location updates can only be removed while the client is connected.
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
            googleApiClient.disconnect();
            googleApiClient = null;
        }
        
        super.onDestroy();
    }
    
    @Override
    public final void onConnected(Bundle bundle) {
        LocationRequest locationRequest = new LocationRequest();
        // A 1 s interval fits the short 15 s sampling window, so several fixes can arrive before
        // the timeout picks the best one.
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true);
        // Checks whether device settings can satisfy the request; LocationSettingsResultCallback
        // reports the case that needs the user to act.
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                .setResultCallback(LocationSettingsResultCallback.getInstance());
    }
    
    @Override
    public final void onConnectionSuspended(int cause) {
    
    }
    
    @Override
    public final void onLocationChanged(Location location) {
        Logger.log(TAG, String.format("onLocationChanged: (x = %s,y = %s)",
                location.getLatitude(), location.getLongitude()));
        // Accuracy is a radius in metres; a fix that is worse than 250 m is never kept, even when
        // no fix is held yet.
        if (location.getAccuracy() > 250) {
            return;
        }
        
        // Keep only a fix that is more accurate than the current one
        if ((lastLocation != null)
                && (lastLocation.getAccuracy() <= location.getAccuracy())) {
            return;
        }
        
        // Copies the fix, so the kept value does not share the object that was delivered.
        lastLocation = new Location(location);
    
        // Stored for the interval -1 path of onStartCommand, which may run in a later instance.
        AppPrefs.setLastLocation(location);
        if (eventBus.hasSubscriberForEvent(LocationEvent.class)) {
            eventBus.post(new LocationEvent(location));
        }
    }
    
    /**
     * Example: after start(), updateInterval is 60000, so the alarm fires 60 s from now and brings
     * the same interval again, giving a 15 s sample every minute. stopSelf ends this instance, and
     * onDestroy releases the client.
     */
    final void scheduleNextRun() {
        long triggerAtTime = System.currentTimeMillis() + updateInterval;
        setAlarm(this, createIntent(this, updateInterval), triggerAtTime);
        stopSelf();
    }
}
