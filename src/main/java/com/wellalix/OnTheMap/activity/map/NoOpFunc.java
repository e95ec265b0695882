/*
 * Stateless singleton for onErrorResumeNext: it turns any error into an empty Observable, so the
 * poll continues.
 */
package com.wellalix.OnTheMap.activity.map;

import rx.Observable;

final class NoOpFunc implements rx.functions.Func1 {
    private static final NoOpFunc INSTANCE = new NoOpFunc();

    private NoOpFunc() {}

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public final Object call(final Object ignored) {
        return Observable.empty();
    }
}
