/*
 * Stateless doOnNext step of the social login chain. It casts the emitted value to ApiResponse and
 * stores the profile id from it in AppPrefs for the next step to read. Any other emitted type
 * fails the cast, and the chain ends with an error.
 */
package com.wellalix.OnTheMap.activity.login;

import com.wellalix.OnTheMap.data.ApiResponse;
import com.wellalix.OnTheMap.data.AppPrefs;

import rx.functions.Action1;

final class SaveSessionAction implements Action1 {

	private static final SaveSessionAction INSTANCE = new SaveSessionAction();

	private SaveSessionAction() {}

	public static Action1 get() {
		return INSTANCE;
	}

	@Override
	public void call(Object apiResponse) {
		AppPrefs.setProfileId((ApiResponse) apiResponse);
	}

}
