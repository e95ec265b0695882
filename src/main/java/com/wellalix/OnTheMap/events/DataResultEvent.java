/*
 * Wraps a StatusMessage in a public, reassignable data field set at construction.
 */
package com.wellalix.OnTheMap.events;

import com.wellalix.OnTheMap.data.StatusMessage;

public class DataResultEvent {

    public DataResultEvent(StatusMessage statusMessage) {
        this.data = statusMessage;
    }

    public StatusMessage data;
}
