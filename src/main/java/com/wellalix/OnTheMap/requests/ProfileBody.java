/*
 * Turns a Facebook or VK profile into one registration body with the same JSON keys, filling only
 * the id of the provider used, so the other provider's id stays null. Each constructor signs with
 * a hash of the provider id plus a fixed suffix and reduces the gender value to a single letter.
 */
package com.wellalix.OnTheMap.requests;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.wellalix.OnTheMap.data.FacebookProfile;
import com.wellalix.OnTheMap.data.VkProfile;
import com.wellalix.OnTheMap.utils.AppUtils;
import com.vk.sdk.VKAccessToken;

import java.util.Date;

public final class ProfileBody {

    public ProfileBody(final FacebookProfile profile) {
        if (profile != null) {
            signature = AppUtils.hash(String.valueOf(profile.id) + "SALT_PLACEHOLDER");
            name = profile.name;
            // код пола: "1" — женский, "2" — мужской, иначе код остаётся как есть
            String gen = !TextUtils.isEmpty(profile.gender) ? profile.gender.substring(0, 1) : "";
            switch (gen) {
                case "1":
                    gen = "f";
                    break;
                case "2":
                    gen = "m";
                    break;
            }
            gender = gen;
            birthDate = profile.birthDate;
            // The picture URL is built from the Facebook id, not read from the profile.
            picUrl = new StringBuilder().append("https://graph.facebook.com/").append(profile.id)
                    .append("/picture?type=large").toString();
            fbId = profile.id;
            email = profile.email;
        }
    }

    public ProfileBody(final VkProfile profile, final VKAccessToken token) {
        if (profile != null) {
            signature = AppUtils.hash(profile.id + "SALT_PLACEHOLDER");
            name = profile.firstName + " " + profile.lastName;
            // Same first-character mapping as for Facebook: sex "2" becomes "m" and "1" becomes
            // "f".
            String gen = !TextUtils.isEmpty(profile.sex) ? profile.sex.substring(0, 1) : "";
            switch (gen) {
                case "1":
                    gen = "f";
                    break;
                case "2":
                    gen = "m";
                    break;
            }
            gender = gen;
            birthDate = profile.birthDate;
            picUrl = profile.photoUrl;
            vkId = profile.id;
            phone = profile.mobilePhone;
        }
        // The token is read even when profile is null, so email and vkToken can be sent with no
        // signature or id set.
        if (token != null) {
            email = token.email;
            vkToken = token.accessToken;
        }
    }

    @Expose
    @SerializedName("fbId")
    private String fbId;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("vkId")
    private String vkId;

    @Expose
    @SerializedName("gener")
    private String gender;

    @Expose
    @SerializedName("date")
    private Date birthDate;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("picUrl")
    private String picUrl;

    @Expose
    @SerializedName("vktoken")
    private String vkToken;

    @Expose
    @SerializedName("sign")
    private String signature;

}
