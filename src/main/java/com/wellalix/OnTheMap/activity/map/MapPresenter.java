package com.wellalix.OnTheMap.activity.map;

import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.mvp.MvpPresenter;
import com.wellalix.OnTheMap.util.AppUtils;
import com.wellalix.OnTheMap.util.Logger;
import com.wellalix.OnTheMap.utility_api.RxSchedulers;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.b_2;

public final class MapPresenter extends MvpPresenter<MapContract.View2> implements MapContract.Presenter {
    private rx.g.b subscriptions = new rx.g.b();
    boolean isReady = true;

    public MapPresenter(final MapContract.View2 view) {
        super(view);
    }

    @Override
    public final void refreshEvents() {
        cancelRequests();
        String userName = AppPrefs.getProfileId();
        String token = AppUtils.hash("-90" + "-180" + "API_SALT_PLACEHOLDER");
        subscriptions.a(b_2.a(60L, TimeUnit.SECONDS, rx.f.a_2.a())
                .a(new IsReadyFunc(this))
                .b(new ResetReadyAction(this))
                .b(new RequestEventsFunc(this, userName, token, "-90", "-180", "90", "180")).b(new EventsDoneAction(this)).a(events -> {
                            if (this.view != null) {
                                this.view.showLoading(false);
                                this.view.showEvents(events);
                            }
                        }, this::handleError,
                        this::onRequestCompleted));
    }

    @Override
    public final void refreshUsers() {
        cancelRequests();
        String userName = AppPrefs.getProfileId();
        String token = AppUtils.hash("-90" + "-180" + "API_SALT_PLACEHOLDER");
        subscriptions.a(b_2.a(30 * 60L, TimeUnit.SECONDS, rx.f.a_2.a()).a(new UsersReadyFunc(this))
                .b(new UsersBusyAction(this)).b(new RequestUsersFunc(this, userName, token, "-90", "-180", "90", "180"))
                .b(new ClearReadyAction(this)).a(users -> {
                            if (view != null) {
                                view.showLoading(false);
                                view.showUsers(users);
                            }
                        }, this::handleError,
                        this::onRequestCompleted));
    }

    @Override
    public final void refreshFriends() {
        cancelRequests();
        String name = AppPrefs.getProfileId();
        String token = AppUtils.hash(name + "API_SALT_PLACEHOLDER");

        subscriptions.a(b_2.a(60L, TimeUnit.SECONDS, rx.f.a_2.a())
                .a(new IsReadyFuncForUsers(this))
                .b(new ClearReadyForUsersAction(this))
                .b(new RequestFriendsFunc(this, name, token))
                .b(new ClearReadyForFriendsAction(this))
                .a(friends -> {
                            if (view != null) {
                                view.showLoading(false);
                                view.showFriends(friends);
                            }
                        }, this::handleError,
                        this::onRequestCompleted));
    }

    @Override
    public final void cancelRequests() {
        Logger.log(logTag, " cancelRepeatRequests");
        isReady = true;
        subscriptions.unsubscribe();
        // release whatever the composite still holds
        rx.g.b current = subscriptions;
        if (!current.b) {
            Set<rx.i> remaining = null;
            synchronized (current) {
                if (!current.b && current.a != null) {
                    remaining = current.a;
                    current.a = null;
                }
            }
            if (remaining != null) {
                rx.g.b.a(remaining);
            }
        }
        subscriptions = new rx.g.b();
    }

    @Override
    public final void detachView() {
        super.detachView();
        cancelRequests();
    }

    // One polling round for nearby events; on failure the poller is released and the error reported.
    static b_2 requestNearEvents(final MapPresenter presenter, String userName, String token,
                                 String minLatitude, String minLongitude, String maxLatitude, String maxLongitude) {
        if (presenter.view != null) {
            presenter.view.showLoading(true);
        }
        return presenter.repository.api.getNearEvent(userName, token, minLatitude, minLongitude, maxLatitude, maxLongitude)
                .a(RxSchedulers.applyPollingSchedulers())
                .a((rx.b.b<Throwable>) error -> {
                    presenter.isReady = true;
                    presenter.reportError(error.getMessage());
                }).d(EmptyEventsFunc.instance());
    }

    // One polling round for nearby users.
    static b_2 requestNearUsers(final MapPresenter presenter, String userName, String token,
                                String minLatitude, String minLongitude, String maxLatitude, String maxLongitude) {
        if (presenter.view != null) {
            presenter.view.showLoading(true);
        }
        return presenter.repository.api.getNearUsers(userName, token, minLatitude, minLongitude, maxLatitude, maxLongitude)
                .a(RxSchedulers.applyPollingSchedulers())
                .a((rx.b.b<Throwable>) error -> {
                    presenter.isReady = true;
                    presenter.reportError(error.getMessage());
                }).d(EmptyUsersFunc.instance());
    }

    // One polling round for nearby friends.
    static b_2 requestNearFriends(final MapPresenter presenter, String userName, String token) {
        if (presenter.view != null) {
            presenter.view.showLoading(true);
        }
        return presenter.repository.api.getNearFriends(userName, token).a(RxSchedulers.applyPollingSchedulers())
                .a((rx.b.b<Throwable>) error -> {
                    presenter.isReady = true;
                    presenter.reportError(error.getMessage());
                }).d(NoOpFunc.instance());
    }
}
