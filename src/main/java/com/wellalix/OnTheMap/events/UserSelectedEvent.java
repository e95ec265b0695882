/*
 * Wraps one UserInfo in a final public field supplied by the constructor.
 */
package com.wellalix.OnTheMap.events;

import com.wellalix.OnTheMap.data.UserInfo;

public final class UserSelectedEvent {

    public UserSelectedEvent(UserInfo info) {
        this.userInfo = info;
    }

    public final UserInfo userInfo;

}
