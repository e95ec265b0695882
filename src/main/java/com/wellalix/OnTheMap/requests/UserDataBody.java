/*
 * Builds the signed body for user-data requests: one constructor pairs an id with a password, the
 * other copies profile fields from a UserInfo. Both sign with a hash of the id plus a fixed
 * suffix, and any field a constructor does not set stays null.
 */
package com.wellalix.OnTheMap.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.utils.AppUtils;

import java.util.Date;

public final class UserDataBody {

    public UserDataBody(final String id, final String password) {
        // If either id or password is null nothing is set, so the body carries no id and no
        // signature.
        if (id != null && password != null) {
            signature = AppUtils.hash(id + "SALT_PLACEHOLDER");
            userId = id;
            this.password = password;
        }
    }

    public UserDataBody(final UserInfo userInfo) {
        // A null userInfo leaves every field null, and the password is not filled by this
        // constructor at all.
        if (userInfo != null) {
            signature = AppUtils.hash(userInfo.getId() + "SALT_PLACEHOLDER");
            userId = userInfo.getId();
            dateOfBirth = userInfo.getDateOfBirth();
            gender = userInfo.getGender();
            name = userInfo.getName();
            status = userInfo.getStatus();
            description = userInfo.getDescription();
            picUrl = userInfo.getPicUrl();
            visibility = userInfo.getVisibilityStatus();
        }
    }

    @Expose
    @SerializedName("sign")
    private String signature;

    @Expose
    @SerializedName("Id")
    private String userId;

    @Expose
    @SerializedName("pass")
    private String password;

    @Expose
    @SerializedName("DateOfBirth")
    private Date dateOfBirth;

    @Expose
    @SerializedName("Gener")
    private String gender;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Desc")
    private String description;

    @Expose
    @SerializedName("picUrl")
    private String picUrl;

    @Expose
    @SerializedName("VisFl")
    public String visibility;
}
