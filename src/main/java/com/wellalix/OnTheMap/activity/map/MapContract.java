/*
 * MVP contract for the map screen: the presenter's refresh calls start periodic loads whose
 * results arrive through the view's show methods, and cancelRequests stops them all.
 */
package com.wellalix.OnTheMap.activity.map;

import com.wellalix.OnTheMap.data.Event;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.mvp.MvpContract;

import java.util.List;

public interface MapContract {
	interface View extends MvpContract.BaseView {
		void showLoading(boolean loading);
		void showEvents(List<Event> events);
		void showUsers(List<UserInfo> users);
		void showFriends(List<UserInfo> friends);
	}

	interface Presenter extends MvpContract.Presenter {
		void refreshEvents();
		void refreshUsers();
		void refreshFriends();
		void cancelRequests();
	}
}
