/*
 * Success handler for account removal that sends the view to login, doing nothing if the view is
 * already detached.
 */
package com.wellalix.OnTheMap.activity.profile;

import rx.functions.Action1;

final class LogoutAction implements Action1 {
    private final ProfilePresenter presenter;

    LogoutAction(final ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(final Object o) {
        ProfilePresenter.showLoginScreen(presenter);
    }
}
