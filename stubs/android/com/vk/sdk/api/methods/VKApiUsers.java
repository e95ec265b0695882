// Stand-in for the VK Android SDK's VKApiUsers (VK sign-in is not rebuilt here): the users.* requests.
package com.vk.sdk.api.methods;

import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

public class VKApiUsers {

    public VKApiUsers() {
    }

    public VKRequest get(VKParameters params) {
        return new VKRequest("users.get", params);
    }
}
