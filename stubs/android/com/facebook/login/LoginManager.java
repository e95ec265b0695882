// Stand-in for the Facebook Android SDK's LoginManager (Facebook sign-in is not rebuilt here): sign-in is cancelled unless a run or test has set a stand-in account.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Collection;

public class LoginManager {

    /** The request code under which the sign-in result reaches the activity's onActivityResult. */
    static final int LOGIN_REQUEST_CODE = 0xface;

    private static final String EXTRA_USER_ID = "user_id";

    private static final LoginManager INSTANCE = new LoginManager();
    private static JSONObject standInAccount;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The stand-in's own: the Facebook account that a later sign-in signs into, or none (id null), which makes
     * sign-in cancelled. gender as Graph gives it ("male", "female"), birthday "MM/dd/yyyy"; email and
     * birthday may be null.
     */
    public static synchronized void setStandInAccount(String id, String name, String email, String gender, String birthday) {
        if (id == null) {
            standInAccount = null;
            return;
        }
        try {
            standInAccount = new JSONObject().put("id", id).put("name", name).put("gender", gender);
            if (email != null) {
                standInAccount.put("email", email);
            }
            if (birthday != null) {
                standInAccount.put("birthday", birthday);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The stand-in's own: the Graph profile of the stand-in account with this user id, else null. */
    public static synchronized JSONObject getStandInAccount(String userId) {
        return standInAccount != null && standInAccount.optString("id").equals(userId) ? standInAccount : null;
    }

    /** No session is kept between sign-ins. */
    public void logOut() {
    }

    /** Starts no real sign-in: the result is posted to the activity's onActivityResult. */
    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        // permissions is ignored and no sign-in screen opens, whereas the SDK starts its login
        // activity asking for those permissions.
        final Intent data = new Intent();
        final int resultCode;
        synchronized (LoginManager.class) {
            if (standInAccount != null) {
                resultCode = Activity.RESULT_OK;
                data.putExtra(EXTRA_USER_ID, standInAccount.optString("id"));
            } else {
                resultCode = Activity.RESULT_CANCELED;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> deliverActivityResult(activity, resultCode, data));
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            // Any result other than RESULT_OK becomes onCancel here and onError is never called,
            // whereas the SDK reports failures through onError. Nor does success set a current
            // access token, as the SDK does.
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_USER_ID))));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    /** Calls the activity's own (protected) onActivityResult, as the system would. */
    private static void deliverActivityResult(Activity activity, int resultCode, Intent data) {
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, LOGIN_REQUEST_CODE, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
