// Stand-in for the Facebook Android SDK's FacebookException (Facebook sign-in is not rebuilt here): a failed Facebook call.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
