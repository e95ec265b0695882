/*
 * Single shared listener for dialog buttons that need no action of their own. Because it holds no
 * state, one instance serves every dialog.
 */
package com.wellalix.OnTheMap.activity.profile;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    private static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
        super();
    }

    public static DialogInterface.OnClickListener instance() {
        return INSTANCE;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // nothing to do, the dialog just closes
    }
}
