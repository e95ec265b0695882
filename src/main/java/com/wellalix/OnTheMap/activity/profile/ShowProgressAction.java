/*
 * Success handler for a profile update that reports success to the presenter, passing along
 * whether the view should go back.
 */
package com.wellalix.OnTheMap.activity.profile;

import rx.functions.Action1;

final class ShowProgressAction implements Action1 {
    private final ProfilePresenter presenter;
    private final boolean isBack;

    ShowProgressAction(final ProfilePresenter presenter, boolean goBackToMap) {
        this.presenter = presenter;
        isBack = goBackToMap;
    }

    @Override
    public final void call(final Object o) {
        presenter.showUpdateSuccess(isBack);
    }
}
