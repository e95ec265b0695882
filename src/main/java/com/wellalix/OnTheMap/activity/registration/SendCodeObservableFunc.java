/*
 * A flatMap step that runs after the profile id is stored: it discards its input and switches to
 * the presenter's FCM token update.
 */
package com.wellalix.OnTheMap.activity.registration;

import rx.functions.Func1;

final class SendCodeObservableFunc implements Func1 {
    private final RegistrationPresenter presenter;

    SendCodeObservableFunc(RegistrationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object o) {
        return presenter.updateFcmToken();
    }
}
