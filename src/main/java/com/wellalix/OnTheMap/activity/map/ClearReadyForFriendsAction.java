package com.wellalix.OnTheMap.activity.map;

import rx.b.b;

final class ClearReadyForFriendsAction implements b {
    private final MapPresenter presenter;

    ClearReadyForFriendsAction(final MapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(final Object ignored) {
        presenter.isReady = true;
    }
}
