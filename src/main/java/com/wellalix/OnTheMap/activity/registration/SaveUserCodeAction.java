/*
 * A stateless singleton used in doOnNext after registration. It stores the profile id from the
 * ApiResponse in AppPrefs; any other item type fails the cast.
 */
package com.wellalix.OnTheMap.activity.registration;

import com.wellalix.OnTheMap.data.ApiResponse;
import com.wellalix.OnTheMap.data.AppPrefs;

import rx.functions.Action1;

final class SaveUserCodeAction implements Action1 {
    private final static SaveUserCodeAction INSTANCE = new SaveUserCodeAction();

    private SaveUserCodeAction() {
    }

    static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        AppPrefs.setProfileId((ApiResponse) o);
    }
}
