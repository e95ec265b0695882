/*
 * Shows a list of users, passed in as a Parceler argument, in a RecyclerView, and sets the screen
 * title in onCreate. BaseFragment restores the old title on destroy. Tapping a user opens
 * ProfileFragment with the friend-profile layout through the host activity.
 */
package com.wellalix.OnTheMap.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.base.BaseActivity;
import com.wellalix.OnTheMap.adapters.UsersAdapter;
import com.wellalix.OnTheMap.data.UserInfo;

import java.util.List;

@FragmentWithArgs
public class SearchUserResultFragment extends BaseFragment {
    public static final String TAG = SearchUserResultFragment.class.getName();

    @BindView(R.id.users)
    RecyclerView usersView;

    /**
     * Required argument, filled by FragmentArgs in BaseFragment.onCreate before onViewCreated
     * reads it.
     */
    @Arg(bundler = ParcelerArgsBundler.class)
    List<UserInfo> users;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_search_user_result;
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTitleRes saves the host's current title first, and BaseFragment.onDestroy puts it
        // back.
        setTitleRes(R.string.search_result);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is built each time the view is created, so the list is set again after the
        // view is rebuilt.
        final UsersAdapter usersAdapter = new UsersAdapter(R.layout.list_item_user);
        usersAdapter.setItems(users);
        usersAdapter.setItemSelectListener(userInfo -> {
            // The chosen user and fragment_friend_profile go to ProfileFragment, so its
            // getLayoutId returns that layout and not the default.
            final ProfileFragment fragment = new ProfileFragmentBuilder(userInfo)
                    .layoutId(R.layout.fragment_friend_profile)
                    .build();
            ((BaseActivity) getActivity()).replaceFragment(fragment, ProfileFragment.TAG, true);
        });
        usersView.setAdapter(usersAdapter);
    }
}
