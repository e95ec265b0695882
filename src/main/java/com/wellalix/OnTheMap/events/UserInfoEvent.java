/*
 * Wraps one UserInfo in a final public field assigned by the constructor.
 */
package com.wellalix.OnTheMap.events;

import com.wellalix.OnTheMap.data.UserInfo;

public final class UserInfoEvent {

    public UserInfoEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public final UserInfo userInfo;

}
