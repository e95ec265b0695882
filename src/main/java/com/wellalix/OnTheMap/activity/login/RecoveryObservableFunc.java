/*
 * flatMap step of the password recovery chain. It drops the recovery response and switches to the
 * FCM token update for the profile id stored by the preceding doOnNext. That update is signed with
 * a hash of the id plus a fixed suffix.
 */
package com.wellalix.OnTheMap.activity.login;

import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.utils.AppUtils;

import rx.functions.Func1;

final class RecoveryObservableFunc implements Func1 {

	private final LoginPresenterImpl presenter;

	RecoveryObservableFunc(LoginPresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public Object call(Object apiResponse) {
		return presenter.apiManager.updateFcmToken(AppPrefs.getProfileId(), AppPrefs.getFcmToken(), AppUtils.hash(AppPrefs.getProfileId() + "SIGNATURE_SALT"));
	}

}
