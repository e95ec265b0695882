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

public class SearchUserFragment extends PresenterFragment implements SearchUserContract.View2 {

    public static final String TAG = SearchUserFragment.class.getName();

    @BindView(R.id.email) EditText emailView;
    @BindView(R.id.phone) EditText phoneView;
    @BindView(R.id.name) EditText nameView;
    @BindView(R.id.viewFlipper) ViewFlipper viewFlipper;

    private TabLayout tabLayout;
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
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        setTitleRes(R.string.search_by);

        appBarLayout = (AppBarLayout) k().findViewById(R.id.appBarLayout);
        if (appBarLayout != null) {
            LayoutInflater inflater = (LayoutInflater) j().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            tabLayout = (TabLayout) inflater.inflate(R.layout.tablayout_search_user, null);
            if (tabLayout != null) {
                tabLayout.a(new TabLayout.b() {
                    @Override
                    public final void a(TabLayout.Tab tab) {
                        int position = tab.getPosition();
                        if (viewFlipper != null) {
                            if (position < viewFlipper.getChildCount() && position >= 0) {
                                viewFlipper.setDisplayedChild(position);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public final void e() {
        super.e();
        if (appBarLayout != null && tabLayout != null) {
            int selectedTabPosition = tabLayout.getSelectedTabPosition();
            if (viewFlipper != null) {
                if (selectedTabPosition < viewFlipper.getChildCount() && selectedTabPosition >= 0) {
                    viewFlipper.setDisplayedChild(selectedTabPosition);
                }
            }
            appBarLayout.addView(tabLayout);
        }
    }

    @Override
    public final void f() {
        if (appBarLayout != null && tabLayout != null) {
            appBarLayout.removeView(tabLayout);
        }
        super.f();
    }

    @Override
    public final void w() {
        if (tabLayout != null) {
            tabLayout.a();
        }
        super.w();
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
    public final boolean a(MenuItem item) {
        if (item == applyMenuItem) {
            ((SearchUserContract.Presenter) presenter).searchUser(
                    nameView.getText().toString(),
                    phoneView.getText().toString(),
                    emailView.getText().toString()
            );
        }
        return super.a(item);
    }

    @Override
    public final void showUsers(List<UserInfo> users) {
        SearchUserResultFragmentBuilder builder = new SearchUserResultFragmentBuilder(users);
        SearchUserResultFragment fragment = new SearchUserResultFragment();
        fragment.e(builder.args);
        ((BaseActivity) k()).replaceFragment(fragment, SearchUserResultFragment.TAG, true);
    }
}
