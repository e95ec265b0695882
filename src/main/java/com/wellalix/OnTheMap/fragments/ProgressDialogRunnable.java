/*
 * Runs one setLoading request on the UI thread. When visible is set it shows the fragment's
 * progress dialog, creating it on first use with the wait-loading text, and otherwise it dismisses
 * that dialog.
 */
package com.wellalix.OnTheMap.fragments;

import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.utils.ProgressDialogs;

final class ProgressDialogRunnable implements Runnable {

    private final BaseFragment fragment;
    /**
     * Fixed when the runnable is made, so a later setLoading call does not change a runnable
     * already posted.
     */
    private final boolean visible;

    private ProgressDialogRunnable(BaseFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    public static Runnable create(BaseFragment fragment, boolean visible) {
        return new ProgressDialogRunnable(fragment, visible);
    }

    @Override
    public final void run() {
        if (visible) {
            // Created once and stored on the fragment, so repeated loading calls reuse one dialog.
            if (fragment.progressDialog == null) {
                fragment.progressDialog = ProgressDialogs.create(fragment.getContext(), fragment.getString(R.string.wait_loading));
            }
            fragment.progressDialog.show();

        } else {
            ProgressDialogs.dismiss(fragment.progressDialog);
        }
    }
}
