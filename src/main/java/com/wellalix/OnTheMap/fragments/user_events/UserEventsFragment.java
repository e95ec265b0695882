/*
 * Shows one user's events in a RecyclerView; the user arrives as a Parceler-bundled fragment
 * argument. onCreate builds the adapter and starts the load, onViewCreated attaches the adapter to
 * the list, and showEvents fills the adapter. Because results go to the adapter rather than the
 * list, they are kept even if they arrive before the view exists.
 */
package com.wellalix.OnTheMap.fragments.user_events;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.base.BaseActivity;
import com.wellalix.OnTheMap.adapters.EventsAdapter;
import com.wellalix.OnTheMap.data.Event;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.fragments.PresenterFragment;
import com.wellalix.OnTheMap.mvp.MvpContract;

import java.util.List;

@FragmentWithArgs
public class UserEventsFragment extends PresenterFragment implements UserEventsContract.View {

    public static final String TAG = UserEventsFragment.class.getName();

    /**
     * Read from the arguments by UserEventsFragmentBuilder.inject; onCreate reads its id, so it
     * must be set by then.
     */
    @Arg(bundler = ParcelerArgsBundler.class) UserInfo user;
    @BindView(R.id.events) RecyclerView eventsView;

    private EventsAdapter eventsAdapter;

    @Override
    protected final MvpContract.Presenter createPresenter() {
        return new UserEventsPresenter(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_user_events;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.events);
        eventsAdapter = new EventsAdapter();
        // Tapping an event asks the host activity to show that event together with this user.
        eventsAdapter.setItemSelectListener(event -> ((BaseActivity) getActivity()).showEvent(user, event));
        ((UserEventsContract.Presenter) presenter).loadEvents(user.getId());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        eventsView.setAdapter(eventsAdapter);
    }

    @Override
    public final void showEvents(List<Event> eventList) {
        eventsAdapter.setItems(eventList);
    }

}
