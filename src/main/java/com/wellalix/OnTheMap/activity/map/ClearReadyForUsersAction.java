package com.wellalix.OnTheMap.activity.map;

import rx.b.b;

final class ClearReadyForUsersAction implements b {
    private final MapPresenter presenter;

    ClearReadyForUsersAction(final MapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(final Object ignored) {
        presenter.isReady = false;
    }
}
