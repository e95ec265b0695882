/*
 * Wraps a Google Play services Status in a final public field.
 */
package com.wellalix.OnTheMap.events;

import com.google.android.gms.common.api.Status;

public class StatusEvent {

    public final Status status;

    public StatusEvent(Status status) {
        this.status = status;
    }
}
