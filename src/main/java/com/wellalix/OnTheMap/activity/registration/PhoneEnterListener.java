/*
 * Editor-action listener for the phone field: Enter or Done calls the activity's send-code
 * handler. The login actually sent depends on which flipper page is displayed, not on which field
 * fired.
 */
package com.wellalix.OnTheMap.activity.registration;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PhoneEnterListener implements TextView.OnEditorActionListener {
    private final RegistrationActivity activity;

    private PhoneEnterListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    static TextView.OnEditorActionListener create(RegistrationActivity activity) {
        return new PhoneEnterListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            activity.sendCodeClick();
        }
        return false;
    }
}
