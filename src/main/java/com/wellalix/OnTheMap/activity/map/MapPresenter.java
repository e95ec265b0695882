/*
 * Polls the server on timers for nearby events, users and friends and pushes each batch to the map
 * view. Each refresh method starts an Rx interval whose ticks pass through a ready flag: the tick
 * closes the flag, a request runs, and a success action reopens it, so ticks arriving while a
 * request is in flight are skipped. The static request helpers show loading, run one API call, and
 * on error reopen the flag, report the message and complete empty so the interval keeps running.
 * All polls share one composite subscription that cancelRequests tears down.
 */
package com.wellalix.OnTheMap.activity.map;

import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.mvp.MvpPresenter;
import com.wellalix.OnTheMap.utils.AppUtils;
import com.wellalix.OnTheMap.utils.Logger;
import com.wellalix.OnTheMap.utility_api.RxSchedulers;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class MapPresenter extends MvpPresenter<MapContract.View> implements MapContract.Presenter {
    /**
     * Replaced after unsubscribe in cancelRequests, since an unsubscribed CompositeSubscription
     * immediately unsubscribes anything later added to it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    boolean isReady = true;
    /**
     * Shared by the users and friends polls, so a request in flight for one also makes the other
     * skip its ticks.
     */
    boolean isUsersReady = true;

    public MapPresenter(final MapContract.View view) {
        super(view);
    }

    @Override
    public final void refreshEvents() {
        String profileId = AppPrefs.getProfileId();
        // The signature covers only the minimum latitude and longitude strings plus the salt,
        // matching the -90 and -180 bounds passed below.
        String sign = AppUtils.hash("-90" + "-180" + "API_SALT_PLACEHOLDER");
        // The first tick arrives only after 60 seconds, not at once, and later ticks follow every
        // 60 seconds on the computation scheduler.
        subscriptions.add(Observable.interval(60L, TimeUnit.SECONDS, Schedulers.computation())
                .filter(new IsReadyFunc(this))
                .doOnNext(new ResetReadyAction(this))
                .flatMap(new RequestEventsFunc(this, profileId, sign, "-90", "-180", "90", "180")).doOnNext(new ClearReadyAction(this)).subscribe(events -> {
                            if (this.view != null) {
                                this.view.showLoading(false);
                                this.view.showEvents(events);
                            }
                        }, this::handleError,
                        this::onComplete));
    }

    @Override
    public final void refreshUsers() {
        String profileId = AppPrefs.getProfileId();
        String sign = AppUtils.hash("-90" + "-180" + "API_SALT_PLACEHOLDER");
        // 30 * 60 seconds gives one tick every 30 minutes; the users gate is closed before the
        // request and reopened after it.
        subscriptions.add(Observable.interval(30 * 60L, TimeUnit.SECONDS, Schedulers.computation()).filter(new IsReadyFuncForUsers(this))
                .doOnNext(new ClearReadyForUsersAction(this)).flatMap(new RequestUsersFunc(this, profileId, sign, "-90", "-180", "90", "180"))
                .doOnNext(new ClearReadyForFriendsAction(this)).subscribe(users -> {
                            if (view != null) {
                                view.showLoading(false);
                                view.showUsers(users);
                            }
                        }, this::handleError,
                        this::onComplete));
    }

    @Override
    public final void refreshFriends() {
        String profileId = AppPrefs.getProfileId();
        // Unlike the event and user polls, this signature hashes the profile id rather than the
        // fixed bounds.
        String sign = AppUtils.hash(profileId + "API_SALT_PLACEHOLDER");

        subscriptions.add(Observable.interval(60L, TimeUnit.SECONDS, Schedulers.computation())
                .filter(new IsReadyFuncForUsers(this))
                .doOnNext(new ClearReadyForUsersAction(this))
                .flatMap(new RequestFriendsFunc(this, profileId, sign))
                .doOnNext(new ClearReadyForFriendsAction(this))
                .subscribe(friends -> {
                            if (view != null) {
                                view.showLoading(false);
                                view.showFriends(friends);
                            }
                        }, this::handleError,
                        this::onComplete));
    }

    @Override
    public final void cancelRequests() {
        Logger.log(logTag, " cancelRepeatRequests");
        // Both flags are reopened because a request cut off by unsubscribe never runs the actions
        // that would reopen them, which would block every later poll.
        isReady = true;
        isUsersReady = true;
        subscriptions.unsubscribe();
        // release whatever the composite still holds
        subscriptions.clear();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public final void detachView() {
        super.detachView();
        // Runs after the base detach so polling stops once the view is gone.
        cancelRequests();
    }

    // One polling round for nearby events; on failure the poller is released and the error reported.
    static Observable requestNearEvents(final MapPresenter presenter, String profileId, String sign,
                                 String minLatitude, String minLongitude, String maxLatitude, String maxLongitude) {
        if (presenter.view != null) {
            presenter.view.showLoading(true);
        }
        // Loading is shown before the call and turned off by the refresh method's subscriber. On
        // failure, reportError passes the message on, then onErrorResumeNext swaps the error for
        // an empty stream so the outer interval is not terminated.
        return presenter.apiManager.apiService.getNearEvent(profileId, sign, minLatitude, minLongitude, maxLatitude, maxLongitude)
                .compose(RxSchedulers.applyPollingSchedulers())
                .doOnError((rx.functions.Action1<Throwable>) error -> {
                    // Reopened here because the success action after flatMap never runs for a
                    // failed request.
                    presenter.isReady = true;
                    presenter.reportError(error.getMessage());
                }).onErrorResumeNext(NoOpFunc.instance());
    }

    // One polling round for nearby users.
    static Observable requestNearUsers(final MapPresenter presenter, String profileId, String sign,
                                String minLatitude, String minLongitude, String maxLatitude, String maxLongitude) {
        if (presenter.view != null) {
            presenter.view.showLoading(true);
        }
        return presenter.apiManager.apiService.getNearUsers(profileId, sign, minLatitude, minLongitude, maxLatitude, maxLongitude)
                .compose(RxSchedulers.applyPollingSchedulers())
                .doOnError((rx.functions.Action1<Throwable>) error -> {
                    // Reopens the shared users gate, so both the users and friends polls resume
                    // after a failure.
                    presenter.isUsersReady = true;
                    presenter.reportError(error.getMessage());
                }).onErrorResumeNext(NoOpFunc.instance());
    }

    // One polling round for nearby friends.
    static Observable requestNearFriends(final MapPresenter presenter, String profileId, String sign) {
        if (presenter.view != null) {
            presenter.view.showLoading(true);
        }
        return presenter.apiManager.apiService.getNearFriends(profileId, sign).compose(RxSchedulers.applyPollingSchedulers())
                .doOnError((rx.functions.Action1<Throwable>) error -> {
                    // Same shared gate as the users poll, reopened because no result will arrive
                    // to do it.
                    presenter.isUsersReady = true;
                    presenter.reportError(error.getMessage());
                }).onErrorResumeNext(NoOpFunc.instance());
    }
}
