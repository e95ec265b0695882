/*
 * RxJava action used as the error handler of the new-message count request.
 */
package com.wellalix.OnTheMap.fcm;

import rx.functions.Action1;

final class ServiceCallback implements Action1 {
    private final CustomFcmListenerService service;

    ServiceCallback(CustomFcmListenerService service) {
        this.service = service;
    }

    @Override
    public final void call(Object data) {
        // Errors are ignored.
    }
}
