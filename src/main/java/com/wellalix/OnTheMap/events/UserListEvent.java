/*
 * Holds the given UserInfo list by reference in a final field; the list is not copied.
 */
package com.wellalix.OnTheMap.events;

import com.wellalix.OnTheMap.data.UserInfo;

import java.util.List;

public final class UserListEvent {

    public UserListEvent(List<UserInfo> users) {
        this.users = users;
    }

    public final List<UserInfo> users;

}
