/*
 * Dialog button listener that starts account removal through the activity's presenter. The button
 * index is ignored, so any button it is attached to triggers removal.
 */
package com.wellalix.OnTheMap.activity.profile;

import android.content.DialogInterface;

public final class LogoutClickListener implements DialogInterface.OnClickListener {

    private final ProfileActivity activity;

    private LogoutClickListener(final ProfileActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(final ProfileActivity activity) {
        return new LogoutClickListener(activity);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ProfileActivity.requestRemoveAccount(activity);
    }
}
