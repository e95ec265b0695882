// Stand-in for the Facebook Android SDK's GraphRequest (Facebook sign-in is not rebuilt here): answers /me with the signed-in stand-in account.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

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
     * belongs to; with no such account the object is null and the response carries a Graph error.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject account = accessToken != null ? LoginManager.getStandInAccount(accessToken.getUserId()) : null;
            JSONObject answer = null;
            String raw;
            try {
                if (account == null) {
                    raw = new JSONObject().put("error", new JSONObject()
                            .put("message", "Invalid OAuth access token.").put("type", "OAuthException").put("code", 190)).toString();
                } else {
                    String fields = parameters.getString("fields", "id,name");
                    answer = new JSONObject();
                    for (String field : fields.split(",")) {
                        String key = field.trim();
                        if (account.has(key)) {
                            answer.put(key, account.get(key));
                        }
                    }
                    raw = answer.toString();
                }
            } catch (JSONException e) {
                throw new FacebookException("JSON", e);
            }
            if (callback != null) {
                callback.onCompleted(answer, new GraphResponse(answer, raw));
            }
        });
    }
}
