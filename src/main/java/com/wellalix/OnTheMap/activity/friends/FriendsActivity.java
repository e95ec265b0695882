/*
 * Hosts the friends screen inside the bottom-bar layout and connects its presenter to a fragment
 * through the default EventBus. onCreate registers this activity on the bus and inserts the
 * fragment. A posted EmptyEvent or ItemEvent makes the presenter load friends. The loaded list
 * comes back through showFriends, which posts it as a UserListEvent for subscribers to receive.
 * The registration is removed again in onDestroy.
 */
package com.wellalix.OnTheMap.activity.friends;

import android.os.Bundle;

import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.BottomBarActivity;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.events.EmptyEvent;
import com.wellalix.OnTheMap.events.ItemEvent;
import com.wellalix.OnTheMap.events.UserListEvent;
import com.wellalix.OnTheMap.fragments.FriendsFragment;
import com.wellalix.OnTheMap.mvp.MvpContract;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity for showing user's friends
 */
@SuppressWarnings("ALL")
public class FriendsActivity extends BottomBarActivity implements FriendsContract.FriendsView {

	@Override
	protected MvpContract.Presenter createPresenter() {
		return new FriendsPresenterImpl(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_with_bottom_bar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.friends);

		// EventBus throws when the same subscriber registers twice, so the isRegistered check
		// guards the call.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		replaceFragment(new FriendsFragment(), FriendsFragment.TAG, false);
	}

	@Override
	protected void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public void showFriends(List<UserInfo> userInfoList) {
		// The list is posted rather than handed to the fragment directly, so any registered
		// UserListEvent subscriber receives it.
		EventBus.getDefault().post(new UserListEvent(userInfoList));
	}

	/**
	 * No threadMode is set, so loadFriends runs on the posting thread; onFriendNotification below
	 * is moved to the main thread instead.
	 */
	@Subscribe
	public void onRequestFriends(EmptyEvent emptyEvent) {
		((FriendsContract.FriendsPresenter) presenter).loadFriends();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFriendNotification(ItemEvent itemEvent) {
		((FriendsContract.FriendsPresenter) presenter).loadFriends();
	}

}
