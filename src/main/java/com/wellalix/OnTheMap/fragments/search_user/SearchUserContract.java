/*
 * Pairs a view that displays a list of found users with a presenter that runs a search from a
 * name, a phone number and an email.
 */
package com.wellalix.OnTheMap.fragments.search_user;

import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.mvp.MvpContract;

import java.util.List;

public interface SearchUserContract {

    interface View extends MvpContract.BaseView {
        void showUsers(List<UserInfo> userInfos);
    }

    interface Presenter extends MvpContract.Presenter {
        void searchUser(String name, String phone, String email);
    }
}
