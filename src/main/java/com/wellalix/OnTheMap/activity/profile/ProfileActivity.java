/*
 * Profile screen that forwards every user action to its ProfilePresenter and renders the results
 * into fragments. The presenter is built in createPresenter and cast back to
 * ProfileContract.Presenter at each call, and onCreate starts the first load. Callbacks either
 * update a fragment already on screen or replace it with a new one. A successful update always
 * ends in another load, so the shown data follows the server.
 */
package com.wellalix.OnTheMap.activity.profile;

import android.os.Bundle;

import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.BottomBarActivity;
import com.wellalix.OnTheMap.activity.base.BaseActivity;
import com.wellalix.OnTheMap.activity.login.LoginActivity;
import com.wellalix.OnTheMap.requests.GroupsBody;
import com.wellalix.OnTheMap.requests.UserDataBody;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.fragments.ChangeVisibilityStatusFragment;
import com.wellalix.OnTheMap.fragments.EditProfileFragment;
import com.wellalix.OnTheMap.fragments.ProfileFragment;
import com.wellalix.OnTheMap.mvp.MvpContract;
import com.wellalix.OnTheMap.utils.AppUtils;

import java.util.List;

public class ProfileActivity extends BottomBarActivity implements ProfileContract.View {

    @Override
    protected final MvpContract.Presenter createPresenter() {
        return new ProfilePresenter(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_with_bottom_bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadProfile();
    }

    private void loadProfile() {
        ((ProfileContract.Presenter) presenter).loadProfile();
    }

    public final void updateUser(UserDataBody userDataBody, boolean isBack) {
        ((ProfileContract.Presenter) presenter).updateUser(userDataBody, isBack);
    }

    public final void updateVisibility(GroupsBody groupsBody) {
        ((ProfileContract.Presenter) presenter).updateVisibility(groupsBody);
    }

    public final void uploadPhoto(String filePath) {
        ((ProfileContract.Presenter) presenter).uploadPhoto(filePath);
    }

    public final void changeVisibility(UserInfo userInfo) {
        ((ProfileContract.Presenter) presenter).changeVisibility(userInfo);
    }

    @Override
    public final void showProfile(UserInfo userInfo) {
        // A visible ProfileFragment is refreshed in place; only when none is visible is a new one
        // inflated with the profile layout.
        ProfileFragment profileFragment = (ProfileFragment) findVisibleFragment(ProfileFragment.TAG);
        if (profileFragment == null) {
            showProfile(userInfo, R.layout.fragment_profile, false);
        } else {
            profileFragment.userInfo = userInfo;
            profileFragment.populateViews();
        }
    }

    @Override
    public final void showLogin() {
        // The stored profile id is cleared before leaving, so the login screen starts with no
        // account.
        AppPrefs.clearProfileId();
        BaseActivity.navigateTo(ProfileActivity.this, LoginActivity.class, true);
    }

    @Override
    public final void showUpdateSuccess(boolean isBack) {
        AppUtils.showToast(ProfileActivity.this, R.string.profile_success_update);
        // Going back first leaves the edit screen; the reload that follows then refreshes
        // whichever profile fragment is visible through showProfile.
        if (isBack) {
            onBackPressed();
        }
        loadProfile();
    }

    @Override
    public final void showPhotoUrl(String photoUrl) {
        EditProfileFragment editProfileFragment = (EditProfileFragment) findVisibleFragment(EditProfileFragment.TAG);
        // The new URL is applied only to a visible edit fragment; with none on screen it is
        // dropped.
        if (editProfileFragment != null) {
            editProfileFragment.userInfo.setPicUrl(photoUrl);
            editProfileFragment.updateProfileImage();
        }
    }

    @Override
    public final void showChangeVisibility(List<UserInfo> userInfoList, UserInfo userInfo) {
	    // A null user leaves the screen as it is, with no visibility fragment opened.
	    if (userInfo != null) {
		    replaceFragment(ChangeVisibilityStatusFragment.newInstance(userInfo, userInfoList), ChangeVisibilityStatusFragment.TAG, true);
	    }
    }

    /**
     * Static entry used by LogoutClickListener, which holds only the activity, to start account
     * removal.
     */
    static void requestRemoveAccount(ProfileActivity activity) {
        ((ProfileContract.Presenter) activity.presenter).removeAccount();
    }
}
