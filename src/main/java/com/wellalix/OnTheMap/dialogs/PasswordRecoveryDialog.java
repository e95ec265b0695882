/*
 * Shows one hinted text field in an alert dialog built in code; the OK handler is the only way a
 * result leaves it, so listener must be set before OK is pressed.
 */
package com.wellalix.OnTheMap.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.wellalix.OnTheMap.R;

/**
 * Asks for the e-mail or phone whose password is to be recovered. An empty entry goes to onError.
 */
public class PasswordRecoveryDialog extends DialogFragment {

	public static final String TAG = PasswordRecoveryDialog.class.getName();

	public Listener listener;

	public interface Listener {

		void onPasswordRecovery(String emailOrPhone);

		void onError();

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A new field is made on each onCreateDialog call, and the OK lambda reads this same
		// instance.
		final EditText text = new EditText(getContext());
		text.setHint(R.string.hint_email_or_phone);
		return new AlertDialog.Builder(getContext())
		  .setTitle(R.string.password_recovery)
		  .setView(text)
		  .setPositiveButton(R.string.ok, (dialog, which) -> {
			  String emailOrPhone = text.getText().toString();
			  // The format is not checked here: any non-empty text, for example "abc", goes on as
			  // an e-mail or phone.
			  if (TextUtils.isEmpty(emailOrPhone)) {
				  listener.onError();
			  } else {
				  listener.onPasswordRecovery(emailOrPhone);
			  }
		  })
		  .create();
	}

}
