/*
 * Fetches the events for a user id, signing the call with a hash of that id, and gives them to the
 * view on the main thread. Loading is switched on before the request and off when the list
 * arrives. Errors and completion go to the base presenter's handlers.
 */
package com.wellalix.OnTheMap.fragments.user_events;

import com.wellalix.OnTheMap.mvp.MvpPresenter;
import com.wellalix.OnTheMap.utility_api.RxSchedulers;
import com.wellalix.OnTheMap.utils.AppUtils;

public final class UserEventsPresenter extends MvpPresenter<UserEventsContract.View> implements UserEventsContract.Presenter {

    public UserEventsPresenter(UserEventsContract.View view) {
        super(view);
    }

    @Override
    public final void loadEvents(String id) {
        setLoading(true);
        // Requests are signed with a hash of the id and a shared salt
        String signHash = AppUtils.hash(id + "API_SALT_PLACEHOLDER");
        apiManager.apiService.getUserEvents(id, signHash).compose(RxSchedulers.mainThread())
                .subscribe(events -> {
                            setLoading(false);
                            if (view != null) {
                                view.showEvents(events);
                            }
                        },
                        this::handleError,
                        this::onComplete);
    }
}
