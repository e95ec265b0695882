// Stand-in for the VK Android SDK's VKError (VK sign-in is not rebuilt here): the message of a failed VK call, and the API's own error within it.
package com.vk.sdk.api;

public class VKError {

    public String errorMessage;
    public VKError apiError;
}
