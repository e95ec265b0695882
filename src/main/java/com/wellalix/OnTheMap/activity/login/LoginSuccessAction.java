/*
 * onNext step for both login chains: it ignores the emitted value and lets the presenter hide
 * progress and open the map.
 */
package com.wellalix.OnTheMap.activity.login;

import rx.functions.Action1;

final class LoginSuccessAction implements Action1 {

	private final LoginPresenterImpl presenter;

	LoginSuccessAction(LoginPresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void call(Object apiResponse) {
		presenter.onAuthFinished();
	}

}
