/*
 * Lets the keyboard submit the password field by calling the activity's authorization handler,
 * which applies the same agreement check as the login button.
 */
package com.wellalix.OnTheMap.activity.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Starts login for LoginActivity on <Enter> or <Done>
 */
final class LoginEditorActionListener implements TextView.OnEditorActionListener {

	//link on LoginActivity
	private final LoginActivity activity;

	private LoginEditorActionListener (LoginActivity activity) {
		this.activity = activity;
	}

	public static TextView.OnEditorActionListener create (LoginActivity activity) {
		return new LoginEditorActionListener (activity);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// A hardware Enter arrives with a key event, while the soft keyboard's Done action comes
		// with only an action id; either one starts login.
		if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
		  actionId == EditorInfo.IME_ACTION_DONE) {
			activity.authorization(); //do login
		}
		// Returning false leaves the action unconsumed, so the keyboard's default handling still
		// runs.
		return false;
	}

}
