/*
 * Fetches a user's info for the event screen and hands it to the view. It shows a progress
 * indicator around the request and sends failures and completion to the base presenter's handlers.
 */
package com.wellalix.OnTheMap.fragments.event;

import com.wellalix.OnTheMap.mvp.MvpPresenter;
import com.wellalix.OnTheMap.utils.AppUtils;

public final class EventPresenter extends MvpPresenter<EventContract.EventViewContract> implements EventContract.EventPresenterContract {
    public EventPresenter(EventContract.EventViewContract view) {
        super(view);
    }

    @Override
    public void loadUser(String userId) {
        // Progress is switched off only in the success callback; the error and complete paths are
        // left to handleError and onComplete.
        showProgress(true);
        // The request is signed with a salted hash of the user id
        String hash = AppUtils.hash(userId + "SALT_PLACEHOLDER");
        apiManager.getUserInfo(userId, hash)
                .subscribe(info -> {
                    showProgress(false);
                    // The view may have been detached before the response arrives, so it is
                    // checked at delivery time.
                    if (this.view != null) {
                        this.view.showAuthor(info);
                    }
                },
                this::handleError,
                this::onComplete);
    }
}
