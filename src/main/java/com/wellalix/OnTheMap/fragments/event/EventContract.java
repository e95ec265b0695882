/*
 * Pairs the event screen's presenter, which fetches a user by id, with its view, which receives
 * that user as the event's author.
 */
package com.wellalix.OnTheMap.fragments.event;

import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.mvp.MvpContract;

public interface EventContract {
    interface EventPresenterContract extends MvpContract.Presenter {
        void loadUser(String userId);
    }

    interface EventViewContract extends MvpContract.BaseView {
        void showAuthor(UserInfo author);
    }
}
