/*
 * Final onNext step of the password recovery chain: while a view is attached, it hides the
 * progress indicator and shows the success message.
 */
package com.wellalix.OnTheMap.activity.login;

import rx.functions.Action1;

final class HideLoadingAction implements Action1 {

	private final LoginPresenterImpl presenter;

	HideLoadingAction(LoginPresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void call(Object apiResponse) {
		if (presenter.isViewAttached()) {
			presenter.view.showProgress(false);
			presenter.view.showSuccess();
		}
	}

}
