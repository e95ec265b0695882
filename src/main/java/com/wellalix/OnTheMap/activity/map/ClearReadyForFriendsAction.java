/*
 * Rx side effect that sets isUsersReady to true, reopening the gate shared by the users and
 * friends polls after a result.
 */
package com.wellalix.OnTheMap.activity.map;

import rx.functions.Action1;

final class ClearReadyForFriendsAction implements Action1<Object> {
    private final MapPresenter presenter;

    ClearReadyForFriendsAction(final MapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(final Object ignored) {
        presenter.isUsersReady = true;
    }
}
