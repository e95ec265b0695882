/*
 * Rx side effect that reopens the events poll by setting isReady back to true once a batch has
 * been fetched.
 */
package com.wellalix.OnTheMap.activity.map;

import rx.functions.Action1;

final class ClearReadyAction implements Action1<Object> {
    private final MapPresenter presenter;

    ClearReadyAction(final MapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(final Object ignored) {
        presenter.isReady = true;
    }
}
