/*
 * Shows the friends list in a RecyclerView fed by FriendsAdapter, with search, edit and done
 * actions in the toolbar. Data arrives over the default EventBus. The fragment registers in
 * onCreate and posts an EmptyEvent. UserListEvent refills the adapter, and ClearEvent opens user
 * search. Edit and Done swap the visible menu items and switch the adapter's edit mode, and Edit
 * is hidden whenever the list is empty.
 */
package com.wellalix.OnTheMap.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.base.BaseActivity;
import com.wellalix.OnTheMap.adapters.FriendsAdapter;
import com.wellalix.OnTheMap.events.ClearEvent;
import com.wellalix.OnTheMap.events.EmptyEvent;
import com.wellalix.OnTheMap.events.UserListEvent;
import com.wellalix.OnTheMap.fragments.search_user.SearchUserFragment;

public class FriendsFragment extends BaseFragment {
    public static final String TAG = FriendsFragment.class.getName();

    @BindView(R.id.friends)
    RecyclerView friendsView;

    /**
     * The adapter belongs to the fragment, not the view, so the friends already loaded survive a
     * recreated view.
     */
    private FriendsAdapter friendsAdapter = new FriendsAdapter();

    /**
     * These are set in onCreateOptionsMenu and stay null until the menu is built, which is why
     * onFriendsUpdate checks editMenuItem.
     */
    private MenuItem searchMenuItem;
    private MenuItem editMenuItem;
    private MenuItem doneMenuItem;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A friend click opens that user's profile, with getActivity() cast to BaseActivity.
        friendsAdapter.setOnFriendClickListener((userInfo) -> {
            ((BaseActivity) getActivity())
                    .showProfile(userInfo, R.layout.fragment_friend_profile, true);
        });

        // Paired with the call in onDestroy(), which also takes this; keep the two in step.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // The fragment registers first, so a UserListEvent posted in reply can already reach
        // onFriendsUpdate.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyEvent());
    }

    @Override
    public final void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A recreated list gets the same adapter back and shows its current friends at once.
        friendsView.setAdapter(friendsAdapter);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Items are added without ids and kept in fields, so onOptionsItemSelected matches them by
        // reference.
        searchMenuItem = menu.add(R.string.search)
                .setIcon(R.drawable.ic_search)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Edit is shown only while friendsAdapter.getItemCount() is non-zero.
        editMenuItem = menu.add(R.string.edit)
                .setIcon(R.drawable.ic_edit)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setVisible(friendsAdapter.getItemCount() != 0);
        // Done starts hidden and is shown only while edit mode is on.
        doneMenuItem = menu.add(R.string.done)
                .setIcon(R.drawable.ic_done_tick)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setVisible(false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Search opens SearchUserFragment through BaseActivity.replaceFragment.
        if (item == searchMenuItem) {
            SearchUserFragment fragment = new SearchUserFragment();
            String tag = SearchUserFragment.TAG;
            ((BaseActivity) getActivity()).replaceFragment(fragment, tag, true);
        } else if (item == editMenuItem) {
            // Entering edit mode hides Search and Edit, shows Done and switches the adapter into
            // edit mode.
            searchMenuItem.setVisible(false);
            editMenuItem.setVisible(false);
            doneMenuItem.setVisible(true);
            friendsAdapter.setEditMode(true);
        } else if (item == doneMenuItem) {
            // Leaving edit mode restores Search, shows Edit only if the list is not empty, and
            // hides Done.
            searchMenuItem.setVisible(true);
            editMenuItem.setVisible(friendsAdapter.getItemCount() != 0);
            doneMenuItem.setVisible(false);
            friendsAdapter.setEditMode(false);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The plus row of the list opens the search for a friend to add.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onAddFriendClick(ClearEvent event) {
        ((BaseActivity) getActivity()).replaceFragment(new SearchUserFragment(), SearchUserFragment.TAG, true);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onFriendsUpdate(UserListEvent event) {
        friendsAdapter.setFriends(event.users);
        if (editMenuItem != null) {
            editMenuItem.setVisible(friendsAdapter.getItemCount() != 0);
        }
    }
}
