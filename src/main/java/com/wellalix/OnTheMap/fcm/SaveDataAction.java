/*
 * Singleton RxJava success action that stores the new-message count response in AppPrefs.
 */
package com.wellalix.OnTheMap.fcm;

import com.wellalix.OnTheMap.data.ApiResponse;
import com.wellalix.OnTheMap.data.AppPrefs;

import rx.functions.Action1;

final class SaveDataAction implements Action1 {
    private static final SaveDataAction INSTANCE = new SaveDataAction();

    private SaveDataAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Object data) {
        // The emitted item must be an ApiResponse, or this cast throws ClassCastException.
        ApiResponse response = (ApiResponse) data;
        AppPrefs.setLastMessageCount(response);
    }
}
