package com.wellalix.OnTheMap.activity.profile;

import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.UserInfo;

import rx.b.b;

final class SaveUserAction implements b {
    private static final SaveUserAction INSTANCE = new SaveUserAction();

    private SaveUserAction() {}

    public static b instance() {
        return INSTANCE;
    }

    @Override
    public final void call(final Object o) {
        AppPrefs.setProfileName((UserInfo) o);
    }
}
