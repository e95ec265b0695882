/*
 * Converts one UserInfo into its id plus a show flag, 1 when isShow is true and 0 otherwise; a
 * null user throws NullPointerException.
 */
package com.wellalix.OnTheMap.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.wellalix.OnTheMap.data.UserInfo;

public final class UserVisibilityBody {

    public UserVisibilityBody(final UserInfo user){
        userId = user.getId();
        visible = user.isShow() ? 1 : 0;
    }

    @Expose
    @SerializedName("Id")
    private String userId;

    @Expose
    @SerializedName("show")
    private int visible;

}
