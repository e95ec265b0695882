/*
 * Creates progress dialogs and dismisses them only when one exists and is showing, so dismiss may
 * be called any number of times.
 */
package com.wellalix.OnTheMap.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public final class ProgressDialogs {

	private ProgressDialogs() {
	}

	public static Dialog create(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		// The back key and outside taps cannot close it; only dismiss does.
		dialog.setCancelable(false);
		return dialog;
	}

	// A dialog never created is null: nothing to dismiss.
	public static void dismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
