/*
 * Rx side effect that sets isReady to false as an events tick passes, blocking further ticks until
 * the request finishes.
 */
package com.wellalix.OnTheMap.activity.map;

import rx.functions.Action1;

final class ResetReadyAction implements Action1<Object> {
    private final MapPresenter presenter;

    ResetReadyAction(final MapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(final Object ignored) {
        presenter.isReady = false;
    }
}
