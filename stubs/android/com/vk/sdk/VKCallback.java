// Stand-in for the VK Android SDK's VKCallback (VK sign-in is not rebuilt here): told the result or the error of a VK call.
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public interface VKCallback<RESULT> {
    void onResult(RESULT res);

    void onError(VKError error);
}
