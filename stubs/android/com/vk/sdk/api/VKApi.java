// Stand-in for the VK Android SDK's VKApi (VK sign-in is not rebuilt here): entry to the API's method groups.
package com.vk.sdk.api;

import com.vk.sdk.api.methods.VKApiUsers;

public class VKApi {

    public static VKApiUsers users() {
        return new VKApiUsers();
    }
}
