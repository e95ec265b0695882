/*
 * A flatMap step in the registration chain: it ignores the upstream value and switches to the
 * presenter's user-info load.
 */
package com.wellalix.OnTheMap.activity.registration;

import rx.functions.Func1;

final class ResendCodeObservableFunc implements Func1 {
    private final RegistrationPresenter presenter;

    ResendCodeObservableFunc(RegistrationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object o) {
        return presenter.loadUserInfo();
    }
}
