/*
 * Handles incoming Firebase Cloud Messaging messages by dispatching on the data field "type". Type
 * "0" requests a fresh new-message count, then turns the JSON in "info" into a StatusMessage,
 * which is posted as an event and shown as a notification that can be tapped. Type "1" starts the
 * location service, and type "2" turns "info" into an ErrorMessage, which is posted as an event
 * and shown as a plain notification. Any exception thrown while reading the fields or dispatching
 * is logged and swallowed. Both notification builders parse the message id as an int and use it as
 * the notification id.
 */
package com.wellalix.OnTheMap.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.wellalix.OnTheMap.OnTheMapApplication;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.ErrorMessage;
import com.wellalix.OnTheMap.data.StatusMessage;
import com.wellalix.OnTheMap.events.DataResultEvent;
import com.wellalix.OnTheMap.events.ItemEvent;
import com.wellalix.OnTheMap.service.LocationService;
import com.wellalix.OnTheMap.utility_api.ApiManager;
import com.wellalix.OnTheMap.utility_api.GsonProvider;
import com.wellalix.OnTheMap.utils.AppUtils;
import com.wellalix.OnTheMap.utils.Logger;

import org.greenrobot.eventbus.EventBus;

public class CustomFcmListenerService extends FirebaseMessagingService {
    private static final String TAG = CustomFcmListenerService.class.getName();
    @Override
    public final void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Logger.log(TAG, "onMessageReceived");

        Logger.log(TAG, "from " + message.getFrom());

        // A non-empty data map without "type" returns here, so even the notification-payload log
        // below is skipped. An empty data map falls through, so a message with only a notification
        // payload still reaches the last block.
        if (message.getData().size() > 0 && !message.getData().containsKey("type")) {
            return;
        }

        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            Logger.log(TAG, "Message data payload: " + message.getData());
            try {
                GsonProvider.init();
                Gson gson = GsonProvider.getGson();

                String type = (message.getData().get("type")).toString();
                Logger.log(TAG, "type: " + type);

                // If "info" is absent, get returns null and toString throws NullPointerException.
                // The catch below handles it, so the whole message is dropped with only a log
                // line.
                String info = (message.getData().get("info")).toString();
                Logger.log(TAG, "info: " + info);

                // Types other than "0", "1" and "2" fall to default and do nothing.
                switch (type) {
                    case "0": {
                        String profileId = AppPrefs.getProfileId();
                        // The count request is subscribed before "info" is parsed, so it is issued
                        // even if parsing fails. A result goes to SaveDataAction, which stores it;
                        // an error goes to ServiceCallback.
                        ApiManager.getInstance().getNewMessageCount(profileId, AppUtils.hash(profileId + "YOUR_API_SALT"))
                        .subscribe(SaveDataAction.getInstance(), new ServiceCallback(this));

                        // A null result skips both the event and the notification.
                        StatusMessage statusMessage = gson.fromJson(info, StatusMessage.class);
                        if (statusMessage != null) {
                            // The event is posted only when some subscriber is registered, but the
                            // notification below is shown either way.
                            if (EventBus.getDefault().hasSubscriberForEvent(DataResultEvent.class)) {
                                Logger.log(TAG, "------- hasSubscriberForEvent");
                                EventBus.getDefault().post(new DataResultEvent(statusMessage));
                            }

                            generateMessageNotification(statusMessage);
                        }
                        break;
                    }

                    case "1": {
                        // This type carries no payload use: "info" is read above but ignored here.
                        LocationService.startWithInterval(getApplicationContext(), -1L);
                        break;
                    }

                    case "2": {
                        ErrorMessage errorMessage = gson.fromJson(info, ErrorMessage.class);
                        if (errorMessage != null) {
                            if (EventBus.getDefault().hasSubscriberForEvent(ItemEvent.class)) {
                                Logger.log(TAG, "------- hasSubscriberForEvent");
                                EventBus.getDefault().post(new ItemEvent(errorMessage));
                            }

                            generateNotification(errorMessage);
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                // This also catches NumberFormatException from Integer.parseInt when an id is not
                // numeric, so such a message produces no notification.
                Logger.log(TAG, e.getMessage());
            }
        }

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            // The notification payload is only logged; this code builds no notification for it.
            Logger.log(TAG, "Message Notification Body: " + message.getNotification().getBody());
        }
    }

    /**
     * Requires statusMessage.id to be a decimal int string, because it is parsed for both the
     * request code and the notification id. For example, id "42" gives request code 42 and
     * notification 42, and a later message with id 42 replaces that notification.
     */
    private void generateMessageNotification(StatusMessage statusMessage) {
        Logger.log(TAG, "generateMessageNotification " + statusMessage.id);
        Context context = OnTheMapApplication.getAppContext();
        // The same string serves as the broadcast action and as the extra key.
        // NotificationClickOrderReceiver reads the StatusMessage back under that key with
        // getSerializableExtra, so StatusMessage must be Serializable.
        Intent resultIntent = new Intent("extra_new_message");
        resultIntent.putExtra("extra_new_message", statusMessage);
        // The sender id is the request code, so each sender's notification has its own
        // PendingIntent; FLAG_UPDATE_CURRENT gives it that sender's newest message.
        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(statusMessage.id),
                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(statusMessage.name)
                .setContentText(statusMessage.message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(statusMessage.message))
                .setSmallIcon(R.drawable.ic_friends_tabbar_disabled)
                .setContentIntent(resultPendingIntent)
                .setTicker(statusMessage.message)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();

        // Auto-cancel removes the notification when it is tapped, and a later notify with the same
        // id replaces it.
        mNotificationManager.notify(Integer.parseInt(statusMessage.id), notification);
    }

    /**
     * Same layout as the status notification but with no content intent, so tapping only dismisses
     * it.
     */
    private void generateNotification(ErrorMessage errorMessage) {
        Logger.log(TAG, "generateMessageNotification " + errorMessage.id);
        Context context = OnTheMapApplication.getAppContext();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(errorMessage.name)
                .setContentText(errorMessage.message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(errorMessage.message))
                .setSmallIcon(R.drawable.ic_update)
                .setTicker(errorMessage.message)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();

        // Error and status notifications share one id space, so an error id equal to a status id
        // replaces that status notification.
        mNotificationManager.notify(Integer.parseInt(errorMessage.id), notification);
    }
}
