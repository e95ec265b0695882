package com.wellalix.OnTheMap.activity.map;

final class IsReadyFunc implements rx.b.e {
    private final MapPresenter presenter;

    IsReadyFunc(final MapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object call(final Object ignored) {
        return presenter.isReady;
    }
}
