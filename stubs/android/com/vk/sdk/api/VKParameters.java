// Stand-in for the VK Android SDK's VKParameters (VK sign-in is not rebuilt here): the parameters of a VK API call.
package com.vk.sdk.api;

import java.util.HashMap;

public class VKParameters extends HashMap<String, Object> {

    public VKParameters() {
    }

    /** Pairs of key and value. */
    public static VKParameters from(Object... args) {
        VKParameters parameters = new VKParameters();
        for (int i = 0; i + 1 < args.length; i += 2) {
            parameters.put(String.valueOf(args[i]), args[i + 1]);
        }
        return parameters;
    }
}
