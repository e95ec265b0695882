/*
 * Success callback for saving the profile. It ignores the response and lets the presenter stop
 * loading and open the map.
 */
package com.wellalix.OnTheMap.activity.registration;

import rx.functions.Action1;

final class SettingsSavedAction implements Action1 {
    private final RegistrationPresenter presenter;

    SettingsSavedAction(RegistrationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        presenter.onProfileSaved();
    }
}
