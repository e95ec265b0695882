/*
 * Builds the request body that sends a user's id and visibility flag together with a list of
 * per-user visibility entries, signed with a hash of the id plus a fixed suffix.
 */
package com.wellalix.OnTheMap.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.utils.AppUtils;

import java.util.List;

public final class GroupsBody {

    public GroupsBody(final UserInfo userInfo, final List<UserVisibilityBody> groups) {
        // With a null userInfo every field stays null, groups included, even when a list was
        // passed.
        if (userInfo != null) {
            signature = AppUtils.hash(userInfo.getId() + "SALT_PLACEHOLDER");
            userId = userInfo.getId();
            visibility = userInfo.getVisibilityStatus();
            this.groups = groups;
        }
    }

    @Expose
    @SerializedName("sign")
    private String signature;

    @Expose
    @SerializedName("Id")
    private String userId;

    @Expose
    @SerializedName("VisFl")
    private String visibility;

    @Expose
    @SerializedName("groups")
    private List<UserVisibilityBody> groups;


}
