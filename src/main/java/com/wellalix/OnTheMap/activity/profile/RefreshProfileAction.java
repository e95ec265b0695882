package com.wellalix.OnTheMap.activity.profile;

import rx.b.b;

final class RefreshProfileAction implements b {
    private final ProfilePresenter presenter;

    RefreshProfileAction(final ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(final Object o) {
        presenter.setLoading(true);
    }
}
