/*
 * Stateless shared Rx map step for ApiManager.getUserInfo. It passes a UserInfo through unchanged,
 * and rejects one that has no id.
 */
package com.wellalix.OnTheMap.utility_api;

import com.wellalix.OnTheMap.data.UserInfo;

import rx.functions.Func1;

final class UserInfoValidatorFunc implements Func1 {
    private static final UserInfoValidatorFunc INSTANCE = new UserInfoValidatorFunc();
    
    private UserInfoValidatorFunc() {
    }
    
    public static Func1 getInstance() {
        return INSTANCE;
    }
    
    public final Object call(Object o) {
        UserInfo userInfo = (UserInfo) o;
        // A null id throws, and Rx turns the exception into the subscriber's onError, so a
        // response without an id never reaches onNext.
        if (userInfo.getId() == null) {
            throw new RuntimeException("Unknown error");
        }
        return userInfo;
    }
}
