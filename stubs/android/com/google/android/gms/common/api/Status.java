// Stand-in for Google Play services' Status (the Play services host is not on these machines): a status code with an optional resolution intent.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/**
 * Unlike Play services' Status, this one does not implement Result and has no isSuccess or
 * hasResolution.
 */
public final class Status {

    private final int statusCode;
    private final PendingIntent pendingIntent;

    /** Made by the stand-in's SettingsApi. */
    public Status(int statusCode, PendingIntent pendingIntent) {
        this.statusCode = statusCode;
        this.pendingIntent = pendingIntent;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** Starts the resolution intent; its result comes back to the activity's onActivityResult with requestCode. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (pendingIntent != null) {
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }
}
