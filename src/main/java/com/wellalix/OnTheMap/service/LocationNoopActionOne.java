package com.wellalix.OnTheMap.service;

import rx.functions.Action1;

final class LocationNoopActionOne implements Action1 {
    private static final LocationNoopActionOne INSTANCE = new LocationNoopActionOne();
    
    private LocationNoopActionOne() {
    }
    
    public static Action1 getInstance() {
        return INSTANCE;
    }
    
    public final void call(Object o) {
    
    }
}
