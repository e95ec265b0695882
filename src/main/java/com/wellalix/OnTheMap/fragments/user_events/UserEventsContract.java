/*
 * Pairs a view that lists events with a presenter that loads the events for a user id.
 */
package com.wellalix.OnTheMap.fragments.user_events;

import com.wellalix.OnTheMap.data.Event;
import com.wellalix.OnTheMap.mvp.MvpContract;

import java.util.List;

public interface UserEventsContract {

    interface View extends MvpContract.BaseView {
        void showEvents(List<Event> eventList);
    }

    interface Presenter extends MvpContract.Presenter {
        void loadEvents(String id);
    }
}
