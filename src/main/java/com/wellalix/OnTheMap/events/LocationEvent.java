/*
 * Carries an Android Location in a final public field set once.
 */
package com.wellalix.OnTheMap.events;

import android.location.Location;

public class LocationEvent {

    public LocationEvent(Location location) {
        this.location = location;
    }

    public final Location location;
}
