/*
 * Filter predicate that lets an events tick through only while isReady is true, ignoring the tick
 * value.
 */
package com.wellalix.OnTheMap.activity.map;

final class IsReadyFunc implements rx.functions.Func1<Object, Boolean> {
    private final MapPresenter presenter;

    IsReadyFunc(final MapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Boolean call(final Object ignored) {
        return presenter.isReady;
    }
}
