// Stand-in for the Facebook Android SDK's LoginResult (Facebook sign-in is not rebuilt here): the token of a sign-in.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    /**
     * Holds the token only, whereas the SDK's LoginResult also lists the permissions granted and
     * denied.
     */
    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
