package com.wellalix.OnTheMap.activity.registration;

import rx.functions.Func1;

final class LoadUserInfoFunc implements Func1 {
    private final RegistrationPresenter presenter;

    LoadUserInfoFunc(RegistrationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object o) {
        return presenter.loadUserInfo();
    }
}
