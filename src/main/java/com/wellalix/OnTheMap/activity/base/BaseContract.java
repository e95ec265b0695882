/*
 * Defines what the base presenter may ask of its view: show the friend list, react to blocking or
 * unblocking one user id, and show a profile response.
 */
package com.wellalix.OnTheMap.activity.base;

import com.wellalix.OnTheMap.data.ApiResponse;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.mvp.MvpContract;

import java.util.List;

public interface BaseContract {
    interface Presenter extends MvpContract.Presenter {

    }

    interface View extends MvpContract.BaseView {

        void showUsers(List<UserInfo> users);

        void onUserBlocked(String userId);

        void onUserUnblocked(String userId);

        void showProfile(ApiResponse apiResponse);
    }
}
