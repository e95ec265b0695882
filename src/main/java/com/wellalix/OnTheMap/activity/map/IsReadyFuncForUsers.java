package com.wellalix.OnTheMap.activity.map;

final class IsReadyFuncForUsers implements rx.b.e {
    private final MapPresenter presenter;

    IsReadyFuncForUsers(final MapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object call(final Object ignored) {
        return presenter.isReady;
    }
}
