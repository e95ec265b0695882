/*
 * Lets the user enter a name, phone number and email, and hands them to the search presenter when
 * the apply menu action is tapped. A tab strip is inflated once in onCreate, attached to the host
 * activity's app bar in onStart and detached in onStop. The selected tab picks which input page
 * the view flipper shows. When the presenter reports results, showUsers opens the result fragment
 * through the host activity.
 */
package com.wellalix.OnTheMap.fragments.search_user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.base.BaseActivity;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.fragments.PresenterFragment;
import com.wellalix.OnTheMap.fragments.SearchUserResultFragment;
import com.wellalix.OnTheMap.fragments.SearchUserResultFragmentBuilder;
import com.wellalix.OnTheMap.mvp.MvpContract;

import java.util.List;

public class SearchUserFragment extends PresenterFragment implements SearchUserContract.View {

    public static final String TAG = SearchUserFragment.class.getName();

    @BindView(R.id.email) EditText emailView;
    @BindView(R.id.phone) EditText phoneView;
    @BindView(R.id.name) EditText nameView;
    @BindView(R.id.viewFlipper) ViewFlipper viewFlipper;

    /**
     * Inflated once in onCreate and reused; it sits in the activity's app bar only between onStart
     * and onStop.
     */
    private TabLayout tabLayout;
    /**
     * Kept so onOptionsItemSelected can recognise the apply action by reference, because the item
     * is added with only a title and no id.
     */
    private MenuItem applyMenuItem;
    private AppBarLayout appBarLayout;

    @Override
    protected final MvpContract.Presenter createPresenter() {
        return new SearchUserPresenter(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_search_user;
    }

    @Override
    @SuppressLint("InflateParams")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.search_by);

        // The app bar belongs to the host activity's layout; if it has none, no tab strip is
        // created and onStart and onStop skip all tab handling.
        appBarLayout = (AppBarLayout) getActivity().findViewById(R.id.appBarLayout);
        if (appBarLayout != null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent so it is not attached to anything yet; onStart adds it
            // to the app bar.
            tabLayout = (TabLayout) inflater.inflate(R.layout.tablayout_search_user, null);
            if (tabLayout != null) {
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public final void onTabSelected(TabLayout.Tab tab) {
                        int position = tab.getPosition();
                        if (viewFlipper != null) {
                            // Tab index maps straight to flipper child index, and out-of-range
                            // positions are ignored: with two pages, selecting a third tab
                            // (position 2) leaves the current page showing.
                            if (position < viewFlipper.getChildCount() && position >= 0) {
                                viewFlipper.setDisplayedChild(position);
                            }
                        }
                    }

                    @Override
                    public final void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public final void onTabReselected(TabLayout.Tab tab) {
                    }
                });
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (appBarLayout != null && tabLayout != null) {
            // Brings the flipper in line with the tab already selected before the strip is shown,
            // e.g. tab 1 selected means flipper child 1 is displayed.
            int selectedTabPosition = tabLayout.getSelectedTabPosition();
            if (viewFlipper != null) {
                if (selectedTabPosition < viewFlipper.getChildCount() && selectedTabPosition >= 0) {
                    viewFlipper.setDisplayedChild(selectedTabPosition);
                }
            }
            // Added on every start and removed on every stop, so the strip shows only while this
            // fragment is started and is never added twice.
            appBarLayout.addView(tabLayout);
        }
    }

    @Override
    public final void onStop() {
        if (appBarLayout != null && tabLayout != null) {
            appBarLayout.removeView(tabLayout);
        }
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        if (tabLayout != null) {
            // Drops the anonymous listener, which holds a reference to this fragment through
            // viewFlipper.
            tabLayout.clearOnTabSelectedListeners();
        }
        super.onDestroy();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        applyMenuItem = menu.add(R.string.apply);
        applyMenuItem
                .setIcon(R.drawable.ic_done_tick)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Fields are read as raw text, empty ones included; the presenter decides which of them go
        // into the request.
        if (item == applyMenuItem) {
            ((SearchUserContract.Presenter) presenter).searchUser(
                    nameView.getText().toString(),
                    phoneView.getText().toString(),
                    emailView.getText().toString()
            );
        }
        // Always falls through to the superclass, including after the apply action.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showUsers(List<UserInfo> users) {
        // The builder packs the user list into an arguments bundle, which the new result fragment
        // receives before replaceFragment shows it.
        SearchUserResultFragmentBuilder builder = new SearchUserResultFragmentBuilder(users);
        SearchUserResultFragment fragment = new SearchUserResultFragment();
        fragment.setArguments(builder.args);
        ((BaseActivity) getActivity()).replaceFragment(fragment, SearchUserResultFragment.TAG, true);
    }
}
