/*
 * A single shared Action1 that ignores every value it receives, for subscribing to a stream only
 * for its side effects.
 */
package com.wellalix.OnTheMap.service;

import rx.functions.Action1;

final class LocationNoopResultAction implements Action1 {
    private static final LocationNoopResultAction INSTANCE = new LocationNoopResultAction();
    
    private LocationNoopResultAction() {
    }
    
    public static Action1 getInstance() {
        return INSTANCE;
    }
    
    public final void call(Object o) {
    
    }
}
