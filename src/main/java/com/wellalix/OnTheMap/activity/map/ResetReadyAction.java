package com.wellalix.OnTheMap.activity.map;

import rx.b.b;

final class ResetReadyAction implements b {
    private final MapPresenter presenter;

    ResetReadyAction(final MapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(final Object ignored) {
        presenter.isReady = false;
    }
}
