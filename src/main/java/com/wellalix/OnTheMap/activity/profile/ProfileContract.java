/*
 * MVP contract for the profile screen: the view drives loading, editing, photo upload, visibility
 * changes and account removal through the presenter, which answers through the view callbacks.
 */
package com.wellalix.OnTheMap.activity.profile;

import com.wellalix.OnTheMap.requests.GroupsBody;
import com.wellalix.OnTheMap.requests.UserDataBody;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.mvp.MvpContract;

import java.util.List;

public interface ProfileContract {
    interface View extends MvpContract.BaseView {
        void showProfile(UserInfo userInfo);

        /**
         * isBack tells the view to leave the current screen before the profile reloads.
         */
        void showUpdateSuccess(boolean isBack);

        void showPhotoUrl(String photoUrl);

        void showLogin();
	    void showChangeVisibility(List<UserInfo> userInfoList, UserInfo userInfo);
    }

    interface Presenter extends MvpContract.Presenter {
        void loadProfile();

        void updateUser(final UserDataBody userDataBody, boolean isBack);

        void updateVisibility(final GroupsBody groupsBody);

        void uploadPhoto(String filePath);

        void changeVisibility(UserInfo userInfo);

        void removeAccount();
    }
}
