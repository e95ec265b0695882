/*
 * Lets the user choose a visibility status with a three-segment button group and, on save, hands
 * the user plus the listed users to ProfileActivity.updateVisibility. The user and the user list
 * arrive as Parceler-bundled fragment arguments built by newInstance. Segment positions map 0 to
 * ALL, 1 to FRIENDS and any other position to NONE, and the friends list is visible only while
 * FRIENDS is selected. Picking a segment changes the user object in memory right away, and nothing
 * leaves the fragment until the save menu item is chosen.
 */
package com.wellalix.OnTheMap.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.profile.ProfileActivity;
import com.wellalix.OnTheMap.adapters.UsersAdapter;
import com.wellalix.OnTheMap.requests.GroupsBody;
import com.wellalix.OnTheMap.requests.UserVisibilityBody;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.enums.Visibility;
import com.wellalix.OnTheMap.utils.Logger;

import java.util.ArrayList;
import java.util.List;

@FragmentWithArgs
public class ChangeVisibilityStatusFragment extends BaseFragment {

    public static final String TAG = ChangeVisibilityStatusFragment.class.getName();

    @BindView(R.id.friends)
    RecyclerView friendsView;
    private UsersAdapter adapter = new UsersAdapter(R.layout.list_item_selectable_user);

    @Arg(bundler = ParcelerArgsBundler.class)
    UserInfo user = null;

    @BindView(R.id.segmentedButtonGroup)
    SegmentedButtonGroup segmentedButtonGroup;

    @Arg(bundler = ParcelerArgsBundler.class)
    List<UserInfo> users;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_change_visibility_status;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitleRes(R.string.visibility_status_settings);
        // With no user, no segment is preset, no listener is attached and friendsView keeps its
        // layout visibility; only the adapter is filled.
        if (user != null) {
            Visibility visibilityStatusEnum = user.getVisibilityStatusEnum();
            // A null status is shown as NONE at position 2.
            if (visibilityStatusEnum != null) {
                    switch (visibilityStatusEnum) {
                        case ALL:
                            segmentedButtonGroup.setPosition(0, false);
                            break;
                        case FRIENDS:
                            segmentedButtonGroup.setPosition(1, false);
                            break;
                        case NONE:
                            segmentedButtonGroup.setPosition(2, false);
                            break;
                    }
            } else {
                segmentedButtonGroup.setPosition(2, false);
            }
            // For a null status this evaluates to GONE, which matches the NONE segment selected
            // above.
            friendsView.setVisibility(visibilityStatusEnum == Visibility.FRIENDS ? View.VISIBLE : View.GONE);

            // The listener is attached after the initial position is set; friendsView follows the
            // stored status above, then each change.
            segmentedButtonGroup.setOnPositionChanged(position -> {
                Logger.log(TAG, "position "+position);
                // For example, tapping the middle segment (position 1) shows the list and stores
                // the FRIENDS code.
                friendsView.setVisibility(position == 1?View.VISIBLE:View.GONE);
                switch (position) {
                    case 0:
                        user.setVisibilityStatus(Visibility.ALL.code);
                        break;
                    case 1:
                        user.setVisibilityStatus(Visibility.FRIENDS.code);
                        break;
                    // Covers position 2 and any other value.
                    default:
                        user.setVisibilityStatus(Visibility.NONE.code);
                        break;
                }
            });
        }

        adapter.setItems(users);
        friendsView.setAdapter(adapter);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edit_profile, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.profileSave:
                // The adapter holds the users list given in onViewCreated, so every listed user
                // becomes a body, and null entries are skipped.
                List<UserInfo> items = adapter.getItems();
                List<UserVisibilityBody> newItems = new ArrayList<>();
                for (UserInfo userInfo : items) {
                    if (userInfo != null) {
                        newItems.add(new UserVisibilityBody(userInfo));
                    }
                }
                // The user here already carries whatever status the segment listener last set.
                GroupsBody groupsBody = new GroupsBody(user, newItems);
                ProfileActivity activity = (ProfileActivity) getActivity();
                // getActivity is null once the fragment is detached, in which case the save is
                // dropped. The cast above throws if the host is not a ProfileActivity.
                if (activity != null) {
                    activity.updateVisibility(groupsBody);
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public static ChangeVisibilityStatusFragment newInstance(UserInfo user, List<UserInfo> items) {
        // The generated builder takes the list first and then the user, the reverse of this
        // method's parameters.
        ChangeVisibilityStatusFragmentBuilder builder = new ChangeVisibilityStatusFragmentBuilder(items, user);
        ChangeVisibilityStatusFragment fragment = new ChangeVisibilityStatusFragment();
        fragment.setArguments(builder.args);
        return fragment;
    }
}
