// Stand-in for the VK Android SDK's VKResponse (VK sign-in is not rebuilt here): the JSON answer of a VK API call.
package com.vk.sdk.api;

import org.json.JSONObject;

public class VKResponse {

    public JSONObject json;

    public VKResponse() {
    }
}
