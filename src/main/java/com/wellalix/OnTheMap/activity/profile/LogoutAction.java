package com.wellalix.OnTheMap.activity.profile;

import rx.b.b;

final class LogoutAction implements b {
    private final ProfilePresenter presenter;

    LogoutAction(final ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(final Object o) {
        ProfilePresenter.showLoginScreen(presenter);
    }
}
