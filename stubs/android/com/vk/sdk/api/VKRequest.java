// Stand-in for the VK Android SDK's VKRequest (VK sign-in is not rebuilt here): answers users.get with the signed-in stand-in account.
package com.vk.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.vk.sdk.VKSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class VKRequest {

    private final String methodName;
    private final VKParameters parameters;

    public VKRequest(String method, VKParameters parameters) {
        methodName = method;
        this.parameters = parameters != null ? parameters : new VKParameters();
    }

    /** Answers on the main thread: users.get gives the signed-in account's id, names and the fields asked for. */
    public void executeWithListener(final VKRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject user = VKSdk.getStandInUser();
            if (!"users.get".equals(methodName)) {
                listener.onError(apiError("Unknown method passed"));
            } else if (user == null) {
                listener.onError(apiError("User authorization failed: no access_token passed."));
            } else {
                try {
                    List<String> fields = Arrays.asList(String.valueOf(parameters.get("fields")).replace(" ", "").split(","));
                    JSONObject answer = new JSONObject();
                    for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        if (key.equals("id") || key.equals("first_name") || key.equals("last_name") || fields.contains(key)) {
                            answer.put(key, user.get(key));
                        }
                    }
                    VKResponse response = new VKResponse();
                    response.json = new JSONObject().put("response", new JSONArray().put(answer));
                    listener.onComplete(response);
                } catch (JSONException e) {
                    listener.onError(apiError(e.getMessage()));
                }
            }
        });
    }

    private static VKError apiError(String message) {
        VKError error = new VKError();
        error.apiError = new VKError();
        error.apiError.errorMessage = message;
        return error;
    }

    public abstract static class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }
    }
}
