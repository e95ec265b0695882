/*
 * A stateless singleton that passes the loaded UserInfo to AppPrefs.setProfileName before the
 * subscriber opens first settings; any other item fails the cast.
 */
package com.wellalix.OnTheMap.activity.registration;

import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.UserInfo;

import rx.functions.Action1;

final class SaveUserInfoAction implements Action1 {
    private final static SaveUserInfoAction INSTANCE = new SaveUserInfoAction();

    private SaveUserInfoAction() {
    }

    static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        AppPrefs.setProfileName((UserInfo) o);
    }
}
