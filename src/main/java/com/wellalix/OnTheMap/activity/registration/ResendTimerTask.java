package com.wellalix.OnTheMap.activity.registration;

final class ResendTimerTask implements Runnable {
    private final RegistrationPresenter activity;

    private ResendTimerTask(RegistrationPresenter activity) {
        this.activity = activity;
    }

    static Runnable create(RegistrationPresenter activity) {
        return new ResendTimerTask(activity);
    }

    @Override
    public void run() {
        activity.onResendTimerTick();
    }
}
