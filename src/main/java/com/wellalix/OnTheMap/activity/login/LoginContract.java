/*
 * Defines how the login screen and its presenter talk to each other. The presenter receives
 * credentials, social profiles, recovery requests and forwarded activity results. It answers
 * through the view by asking for an email, showing success or opening the map.
 */
package com.wellalix.OnTheMap.activity.login;

import android.content.Intent;

import com.wellalix.OnTheMap.mvp.MvpContract;
import com.wellalix.OnTheMap.requests.ProfileBody;

public interface LoginContract {

	interface LoginView extends MvpContract.BaseView {

		void showAddEmailDialog(ProfileBody profile);

		void openMap();

		void showSuccess();

	}

	interface LoginPresenter extends MvpContract.Presenter {

		void authorize(String loginOrPhone, String password);

		void authorizeSocial(ProfileBody profile);

		void recoverPassword(String emailOrPhone);

		void attachView(LoginView v);

		/**
		 * Returns true when a social SDK consumed the result, so the activity skips its default
		 * handling.
		 */
		boolean handleActivityResult(int requestCode, int responseCode, Intent data);


	}

}
