/*
 * Carries one UserDialog in a final public field set at construction.
 */
package com.wellalix.OnTheMap.events;

import com.wellalix.OnTheMap.data.UserDialog;

public final class UserDialogEvent {

    public UserDialogEvent(UserDialog dialog) {
        this.dialog = dialog;
    }

    public final UserDialog dialog;

}
