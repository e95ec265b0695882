// Stand-in for the VK Android SDK's VKAccessToken (VK sign-in is not rebuilt here): the token, user id and e-mail of a VK sign-in.
package com.vk.sdk;

public class VKAccessToken {

    public String accessToken;
    public String userId;
    public String email;

    public VKAccessToken() {
    }
}
