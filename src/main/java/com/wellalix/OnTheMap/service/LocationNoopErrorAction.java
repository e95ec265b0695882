/*
 * A single shared Action1 that ignores its argument; passed as an error handler, it makes a failed
 * stream end without any effect.
 */
package com.wellalix.OnTheMap.service;

import rx.functions.Action1;

final class LocationNoopErrorAction implements Action1 {
    private static final LocationNoopErrorAction INSTANCE = new LocationNoopErrorAction();
    
    private LocationNoopErrorAction() {
    }
    
    public static Action1 getInstance() {
        return INSTANCE;
    }
    
    public final void call(Object o) {
    
    }
}
