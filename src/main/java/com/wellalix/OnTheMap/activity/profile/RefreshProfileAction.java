/*
 * Success handler for the visibility update that reports success with going back enabled, so the
 * view returns and reloads.
 */
package com.wellalix.OnTheMap.activity.profile;

import rx.functions.Action1;

final class RefreshProfileAction implements Action1 {
    private final ProfilePresenter presenter;

    RefreshProfileAction(final ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(final Object o) {
        presenter.showUpdateSuccess(true);
    }
}
