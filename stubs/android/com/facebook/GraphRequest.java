// Stand-in for the Facebook Android SDK's GraphRequest (Facebook sign-in is not rebuilt here): answers /me with the signed-in stand-in account.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main thread: the fields asked for ("fields", else id and name) of the account the token
     * belongs to; with no such account the object is null.
     */
    public void executeAsync() {
        // Nothing goes over the network here and no task is returned, whereas the SDK sends the
        // request and returns a GraphRequestAsyncTask. A missing account also gets a response with
        // no error attached.
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject account = LoginManager.getStandInAccount(accessToken.getUserId());
            JSONObject answer = null;
            if (account != null) {
                answer = new JSONObject();
                try {
                    for (String field : parameters.getString("fields", "id,name").split(",")) {
                        String key = field.trim();
                        if (account.has(key)) {
                            answer.put(key, account.get(key));
                        }
                    }
                } catch (JSONException e) {
                    throw new FacebookException("JSON", e);
                }
            }
            callback.onCompleted(answer, new GraphResponse());
        });
    }
}
