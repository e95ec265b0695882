// Stand-in for the Facebook Android SDK's FacebookCallback (Facebook sign-in is not rebuilt here): told success, cancel or error.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
