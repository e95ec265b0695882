/*
 * Builds an alert dialog from the change-password layout; pressing Save runs three checks in a
 * fixed order and sends exactly one result to listener: either the string resource of the first
 * failed check, or the new password. The caller must set password and listener before Save is
 * pressed, because the handler reads both directly.
 */
package com.wellalix.OnTheMap.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.wellalix.OnTheMap.R;

/**
 * Asks for the old password, checked against password, and the new one twice.
 */
public class ChangePasswordDialog extends DialogFragment {

    public static final String TAG = ChangePasswordDialog.class.getName();

    /**
     * The current password to compare against; if it is null, every entry fails the first check,
     * since equals(null) is false.
     */
    public String password;

    public PasswordListener listener;

    public interface PasswordListener {

        /**
         * Called only when the old password matched, the new one is non-empty and both new entries
         * are equal.
         */
        void onPasswordEntered(String password);

        /**
         * Receives the string resource id that names the failed check.
         */
        void onPasswordError(int res);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_password, null);
        final EditText oldPasswordEditText = (EditText) view.findViewById(R.id.oldPasswordEditText);
        final EditText newPasswordEditText = (EditText) view.findViewById(R.id.newPasswordEditText);
        final EditText repeatPasswordEditText = (EditText) view.findViewById(R.id.repeatPasswordEditText);
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.change_password)
                .setView(view)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    String newPassword = newPasswordEditText.getText().toString();
                    // Order decides which error is reported: for example, a wrong old password
                    // together with an empty new one gives only error_old_password.
                    if (!oldPasswordEditText.getText().toString().equals(password)) {
                        listener.onPasswordError(R.string.error_old_password);
                    } else if (TextUtils.isEmpty(newPassword)) {
                        listener.onPasswordError(R.string.error_empty_password);
                    } else if (!newPassword.equals(repeatPasswordEditText.getText().toString())) {
                        listener.onPasswordError(R.string.no_equals_new_pass_error);
                    } else {
                        listener.onPasswordEntered(newPassword);
                    }
                })
                .create();
    }
}
