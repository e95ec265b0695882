/*
 * Builds the Gson body for authorization and registration: the contact string is routed into Email
 * or PhNumber, and the sign field is a hash of the email, the password and a fixed suffix. Gson
 * writes each field under its @SerializedName key, and @Expose marks it for output when Gson is
 * set to honour that annotation.
 */
package com.wellalix.OnTheMap.requests;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.wellalix.OnTheMap.utils.AppUtils;

// модель для запроса авторизации и регистрации
public final class AuthRequest {

    @Expose
    @SerializedName("name")
    private String userName;

    public AuthRequest(String name, String contact, final String pass) {
        userName = name;
        password = pass;
        if (!TextUtils.isEmpty(contact)) {
            if (AppUtils.isValidEmail(contact)) {
                email = contact;
            } else if (AppUtils.isValidPhone(contact)){
                phone = contact;
                // For a phone contact, the signature hashes the fixed marker noemail in place of
                // an address.
                email = "noemail";
            }
            // If the contact is neither a valid email nor a valid phone, email stays null and
            // string concatenation puts the text null into the hash input; a null pass also adds
            // null.
            signature = AppUtils.hash(email + pass + "SALT_PLACEHOLDER");
        }
    }

    public AuthRequest(String contact, final String pass) {
        password = pass;
        if (!TextUtils.isEmpty(contact)) {
            if (AppUtils.isValidEmail(contact)) {
                email = contact;
            } else if (AppUtils.isValidPhone(contact)){
                phone = contact;
                email = "noemail";
            }
            // Unlike the three-argument constructor, an empty or null pass adds nothing to the
            // hash input here instead of the text null.
            signature = AppUtils.hash(new StringBuilder().append(email)
                    .append(TextUtils.isEmpty(pass) ? "" : pass).append("SALT_PLACEHOLDER").toString());
        }
    }

    @Expose
    @SerializedName("pass")
    private String password;

    @Expose
    @SerializedName("Email")
    public String email;

    @Expose
    @SerializedName("PhNumber")
    public String phone;

    @Expose
    @SerializedName("sign")
    public String signature;
}
