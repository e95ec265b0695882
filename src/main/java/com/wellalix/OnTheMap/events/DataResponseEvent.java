/*
 * Carries a StatusMessage in a public, reassignable field set from the constructor argument.
 */
package com.wellalix.OnTheMap.events;

import com.wellalix.OnTheMap.data.StatusMessage;

public class DataResponseEvent {

    public DataResponseEvent(StatusMessage statusMessage) {
        this.data = statusMessage;
    }

    public StatusMessage data;
}
