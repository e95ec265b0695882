/*
 * Filter predicate that passes a users or friends tick only while the shared isUsersReady flag is
 * true.
 */
package com.wellalix.OnTheMap.activity.map;

final class IsReadyFuncForUsers implements rx.functions.Func1<Object, Boolean> {
    private final MapPresenter presenter;

    IsReadyFuncForUsers(final MapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Boolean call(final Object ignored) {
        return presenter.isUsersReady;
    }
}
