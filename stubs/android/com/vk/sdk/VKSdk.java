// Stand-in for the VK Android SDK's VKSdk (VK sign-in is not rebuilt here): sign-in is cancelled unless a run or test has set a stand-in account.
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.vk.sdk.api.VKError;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.UUID;

public class VKSdk {

    /** The request code under which the sign-in result reaches the activity's onActivityResult. */
    static final int VK_SDK_REQUEST_CODE = 0x2a5b;

    private static final String EXTRA_ACCESS_TOKEN = "access_token";
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_EMAIL = "email";

    private static JSONObject standInAccount;
    private static String standInEmail;
    private static VKAccessToken currentToken;

    private VKSdk() {
    }

    /**
     * The stand-in's own: the VK account that a later sign-in signs into (VK user ids are numbers), or none
     * (userId null), which makes sign-in cancelled. sex is VK's code (1 female, 2 male, 0 none); bdate as VK
     * gives it ("d.M.yyyy") or null; email may be null or empty.
     */
    public static synchronized void setStandInAccount(String userId, String firstName, String lastName, String email, int sex, String bdate) {
        if (userId == null) {
            standInAccount = null;
            standInEmail = null;
            return;
        }
        try {
            JSONObject user = new JSONObject();
            user.put("id", userId.matches("\\d+") ? (Object) Long.valueOf(userId) : userId);
            user.put("first_name", firstName);
            user.put("last_name", lastName);
            user.put("sex", sex);
            if (bdate != null) {
                user.put("bdate", bdate);
            }
            standInAccount = user;
            standInEmail = email;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The stand-in's own: the VK user object of the signed-in account, or null when no one is signed in. */
    public static synchronized JSONObject getStandInUser() {
        if (currentToken == null || standInAccount == null || !currentToken.userId.equals(standInAccount.optString("id"))) {
            return null;
        }
        return standInAccount;
    }

    /** Starts no real sign-in: the result is posted to the activity's onActivityResult. */
    public static void login(final Activity activity, String... scope) {
        final Intent data = new Intent();
        final int resultCode;
        synchronized (VKSdk.class) {
            if (standInAccount != null) {
                resultCode = Activity.RESULT_OK;
                data.putExtra(EXTRA_ACCESS_TOKEN, UUID.randomUUID().toString().replace("-", ""));
                data.putExtra(EXTRA_USER_ID, standInAccount.optString("id"));
                data.putExtra(EXTRA_EMAIL, standInEmail);
            } else {
                resultCode = Activity.RESULT_CANCELED;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> deliverActivityResult(activity, VK_SDK_REQUEST_CODE, resultCode, data));
    }

    /** Takes the sign-in result; answers false for any other request code. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != VK_SDK_REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_ACCESS_TOKEN) != null) {
            VKAccessToken token = new VKAccessToken();
            token.accessToken = data.getStringExtra(EXTRA_ACCESS_TOKEN);
            token.userId = data.getStringExtra(EXTRA_USER_ID);
            token.email = data.getStringExtra(EXTRA_EMAIL);
            synchronized (VKSdk.class) {
                currentToken = token;
            }
            callback.onResult(token);
        } else {
            VKError error = new VKError();
            error.errorMessage = "User canceled request";
            callback.onError(error);
        }
        return true;
    }

    /** Calls the activity's own (protected) onActivityResult, as the system would. */
    private static void deliverActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
