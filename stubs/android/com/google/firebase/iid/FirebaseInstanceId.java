// Stand-in for Firebase's FirebaseInstanceId (the era's FCM library is not served here): holds the push token a run or test sets.
package com.google.firebase.iid;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private volatile String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The current token, or null while none has been issued. */
    public String getToken() {
        // Only reads the stored token here, whereas the Firebase call also starts generating a
        // token when none exists yet.
        return token;
    }

    /** The stand-in's own: issues a token (as FCM would); the app hears of it when FirebaseInstanceIdService runs. */
    public static void setStandInToken(String token) {
        INSTANCE.token = token;
    }
}
