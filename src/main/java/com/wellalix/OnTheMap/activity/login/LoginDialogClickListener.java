/*
 * OK-button handler for the add-email dialog, shown when a VK or Facebook profile has no email. It
 * reads the typed text. Invalid input is rejected and the user is asked again; valid input is
 * stored on the profile and social sign-in starts.
 */
package com.wellalix.OnTheMap.activity.login;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.requests.ProfileBody;
import com.wellalix.OnTheMap.utils.AppUtils;

/**
 * Called when input email and login from VK ot FB (if emails empty)
 */
final class LoginDialogClickListener implements DialogInterface.OnClickListener {

	private final LoginActivity activity;

	private final EditText text;
	private final ProfileBody profile;

	private LoginDialogClickListener(LoginActivity activity, EditText text, ProfileBody profile) {
		this.activity = activity;
		this.text = text;
		this.profile = profile;
	}

	public static DialogInterface.OnClickListener create(LoginActivity activity, EditText text, ProfileBody profile) {
		return new LoginDialogClickListener(activity, text, profile);
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String email = text.getText().toString();
		//check email
		if (TextUtils.isEmpty(email) || !AppUtils.isValidEmail(email)){
			AppUtils.showToast(activity, R.string.error_email);
			activity.showAddEmailDialog(profile);
		} else {
			// The shared profile object is changed in place and then sent to the presenter, which
			// is read from the activity's presenter field.
			profile.email = email;
			((LoginContract.LoginPresenter) activity.presenter).authorizeSocial(profile); //do login
		}
		// The current dialog is cancelled in both branches; on error, its replacement is already
		// showing.
		dialog.cancel();
	}

}
