/*
 * Stateless singleton side effect that stores the profile name from a fetched UserInfo in prefs;
 * any other item type fails the cast.
 */
package com.wellalix.OnTheMap.activity.profile;

import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.UserInfo;

import rx.functions.Action1;

final class SaveUserAction implements Action1 {
    private static final SaveUserAction INSTANCE = new SaveUserAction();

    private SaveUserAction() {}

    public static Action1<Object> instance() {
        return INSTANCE;
    }

    @Override
    public final void call(final Object o) {
        AppPrefs.setProfileName((UserInfo) o);
    }
}
