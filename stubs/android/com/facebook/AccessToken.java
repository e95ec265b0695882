// Stand-in for the Facebook Android SDK's AccessToken (Facebook sign-in is not rebuilt here): the token and user id of a Facebook sign-in.
package com.facebook;

public final class AccessToken {

    private final String token;
    private final String userId;

    /** Made by the stand-in's LoginManager. */
    public AccessToken(String accessToken, String userId) {
        token = accessToken;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
