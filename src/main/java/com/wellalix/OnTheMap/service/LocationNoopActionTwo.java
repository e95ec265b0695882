package com.wellalix.OnTheMap.service;

import rx.functions.Action1;

final class LocationNoopActionTwo implements Action1 {
    private static final LocationNoopActionTwo INSTANCE = new LocationNoopActionTwo();
    
    private LocationNoopActionTwo() {
    }
    
    public static Action1 getInstance() {
        return INSTANCE;
    }
    
    public final void call(Object o) {
    
    }
}
