package com.wellalix.OnTheMap.activity.profile;

import rx.b.b;

final class ShowProgressAction implements b {
    private final ProfilePresenter presenter;
    private final boolean isBack;

    ShowProgressAction(final ProfilePresenter presenter, boolean goBackToMap) {
        this.presenter = presenter;
        isBack = goBackToMap;
    }

    @Override
    public final void call(final Object o) {
        presenter.setLoading(isBack);
    }
}
