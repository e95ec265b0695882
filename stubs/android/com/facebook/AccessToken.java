// Stand-in for the Facebook Android SDK's AccessToken (Facebook sign-in is not rebuilt here): names the user of a Facebook sign-in.
package com.facebook;

public final class AccessToken {

    /**
     * Only the user id is kept here, whereas the SDK's AccessToken also carries the token string,
     * application id, permissions and expiry.
     */
    private final String userId;

    /** Made by the stand-in's LoginManager. */
    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
