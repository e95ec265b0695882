package com.wellalix.OnTheMap.activity.map;

import rx.b_2;

final class NoOpFunc implements rx.b.e {
    private static final NoOpFunc INSTANCE = new NoOpFunc();

    private NoOpFunc() {}

    public static rx.b.e instance() {
        return INSTANCE;
    }

    @Override
    public final Object call(final Object ignored) {
        return b_2.b();
    }
}
