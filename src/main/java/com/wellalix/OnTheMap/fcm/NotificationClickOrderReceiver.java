/*
 * Handles the broadcast fired when a status notification is tapped. If a DataResponseEvent
 * subscriber is registered on the default EventBus, the StatusMessage goes to it as an event.
 * Otherwise MapActivity is started in a new task with the message under the same extra key.
 */
package com.wellalix.OnTheMap.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellalix.OnTheMap.activity.map.MapActivity;
import com.wellalix.OnTheMap.data.StatusMessage;
import com.wellalix.OnTheMap.events.DataResponseEvent;
import com.wellalix.OnTheMap.utils.Logger;

import org.greenrobot.eventbus.EventBus;

public class NotificationClickOrderReceiver extends BroadcastReceiver {

    private static final String TAG = NotificationClickOrderReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The result is null if the extra is missing, and that null is passed on unchanged in both
        // branches.
        StatusMessage statusMessage = (StatusMessage) intent.getSerializableExtra("extra_new_message");
        if (EventBus.getDefault().hasSubscriberForEvent(DataResponseEvent.class)) {
            Logger.log(TAG, "------- hasSubscriberForEvent");
            EventBus.getDefault().post(new DataResponseEvent(statusMessage));
        } else {
            Logger.log(TAG, "----- hasn'tSubscriberForEvent");

            Intent mainActivityIntent = new Intent(context, MapActivity.class);
            mainActivityIntent.putExtra("extra_new_message", statusMessage);
            // Required because startActivity is called with a receiver's Context, not an
            // Activity's.
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainActivityIntent);
        }
    }
}
