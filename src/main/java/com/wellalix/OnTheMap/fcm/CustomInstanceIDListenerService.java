/*
 * Stores the refreshed Firebase instance-ID token in AppPrefs each time the platform reports a
 * token refresh. If getToken throws, the failure is only logged and the stored token is not
 * changed.
 */
package com.wellalix.OnTheMap.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.utils.Logger;

public class CustomInstanceIDListenerService extends FirebaseInstanceIdService {

    private static final String TAG = CustomInstanceIDListenerService.class.getName();

    @Override
    public final void onTokenRefresh() {
        super.onTokenRefresh();
        Logger.log(TAG, "----------------------onTokenRefresh");
        try {
            // Get updated InstanceID token.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Logger.log(TAG, "FCM Registration Token: " + refreshedToken);
            // getToken returns null while no token has been generated yet; that null is stored as
            // it is.
            AppPrefs.setFcmToken(refreshedToken);
        } catch (Exception e) {
            Logger.log(TAG, "Failed to complete token refresh " + e);
        }
    }
}
