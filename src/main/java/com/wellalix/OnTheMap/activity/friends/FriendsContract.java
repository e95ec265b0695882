/*
 * Pairs the friends view, which receives a loaded friend list, with the presenter that fetches it.
 * FriendsActivity implements the view and FriendsPresenterImpl the presenter.
 */
package com.wellalix.OnTheMap.activity.friends;

import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.mvp.MvpContract;

import java.util.List;

/**
 * Class is placing all contacts of presenter and view for FriendsActivity
 */
public interface FriendsContract {

	interface FriendsView extends MvpContract.BaseView {

		void showFriends(List<UserInfo> userInfoList);

	}

	interface FriendsPresenter extends MvpContract.Presenter {

		void loadFriends();

	}

}
