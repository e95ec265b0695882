/*
 * A Runnable that the presenter's countdown posts after one second. Each run performs one tick,
 * and that tick decides whether another is posted.
 */
package com.wellalix.OnTheMap.activity.registration;

final class ResendTimerTask implements Runnable {
    private final RegistrationPresenter presenter;

    private ResendTimerTask(RegistrationPresenter presenter) {
        this.presenter = presenter;
    }

    static Runnable create(RegistrationPresenter presenter) {
        return new ResendTimerTask(presenter);
    }

    @Override
    public void run() {
        presenter.onResendTimerTick();
    }
}
