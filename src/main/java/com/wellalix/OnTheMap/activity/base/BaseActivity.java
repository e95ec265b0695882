/*
 * Common base for every screen. onCreate inflates the layout, binds views, installs the toolbar
 * and syncs the bottom bar. It then creates the screen's presenter plus a shared
 * BaseActivityPresenter for block, unblock, friend and location requests. Results of those
 * requests come back through the BaseContract.View callbacks, which update the progress dialog,
 * show errors or patch the shown ProfileFragment. The activity is registered on the default
 * EventBus from onStart to onStop, so its @Subscribe methods, including those of subclasses,
 * receive events while the screen is started. Fragments are swapped into the single R.id.container
 * view and looked up by tag.
 */
package com.wellalix.OnTheMap.activity.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.dialogs.DialogsActivity;
import com.wellalix.OnTheMap.activity.friends.FriendsActivity;
import com.wellalix.OnTheMap.activity.map.MapActivity;
import com.wellalix.OnTheMap.activity.profile.ProfileActivity;
import com.wellalix.OnTheMap.data.ApiResponse;
import com.wellalix.OnTheMap.data.Event;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.data.ValueHolder;
import com.wellalix.OnTheMap.events.UserListEvent;
import com.wellalix.OnTheMap.events.UserSelectedEvent;
import com.wellalix.OnTheMap.fragments.ProfileFragment;
import com.wellalix.OnTheMap.fragments.event.EventFragment;
import com.wellalix.OnTheMap.fragments.event.EventFragmentBuilder;
import com.wellalix.OnTheMap.mvp.MvpContract;
import com.wellalix.OnTheMap.utils.AppUtils;
import com.wellalix.OnTheMap.utils.ProgressDialogs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of every screen: its layout bound by ButterKnife, its presenter, the toolbar, the fragment
 * container and the bottom bar (when the layout has one).
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseContract.View {

    // the tabs of the bottom bar and the screens they open, in the same order
    private static final int[] TABS = {R.id.tabMap, R.id.tabFriends, R.id.tabMessages, R.id.tabProfile};
    /**
     * Must stay the same length and order as TABS: index i pairs a tab id with the screen it
     * opens, and both refreshTabs and onRadioChecked walk the two arrays together.
     */
    private static final Class<?>[] SCREENS = {MapActivity.class, FriendsActivity.class, DialogsActivity.class, ProfileActivity.class};

    @Nullable
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Nullable
    @BindView(R.id.bottomBar)
    protected RadioGroup bottomBar;

    @Nullable
    @BindView(R.id.messagesCount)
    protected TextView messagesCount;

    /**
     * Set in onCreate after the views are bound; null before that.
     */
    public MvpContract.Presenter presenter;

    // blocks, unblocks, friend requests and location requests of every screen
    public BaseActivityPresenter basePresenter;

    /**
     * Created lazily on the first setLoading(true) and reused afterwards; dismissed in onDestroy.
     */
    private Dialog progressDialog;

    protected abstract MvpContract.Presenter createPresenter();

    public abstract int getLayoutId();

    /**
     * Opens the screen; with clearStack it becomes the only one of the task.
     */
    public static void navigateTo(Context context, Class<?> activityClass, boolean clearStack) {
        Intent intent = new Intent(context, activityClass);
        if (clearStack) {
            // NEW_TASK with CLEAR_TASK finishes every activity of the existing task before the new
            // one starts, so back leaves the app instead of returning to the old screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Checks the tab of this screen without opening anything.
     */
    static void refreshTabs(BaseActivity activity) {
        RadioGroup bottomBar = activity.bottomBar;
        if (bottomBar != null) {
            // The listener is removed while checking so that the programmatic check does not fire
            // onRadioChecked and open the screen again; it is reinstalled afterwards. For a
            // MapActivity only index 0 matches, so tabMap is checked.
            bottomBar.setOnCheckedChangeListener(null);
            for (int i = 0; i < TABS.length; i++) {
                if (SCREENS[i].isInstance(activity)) {
                    bottomBar.check(TABS[i]);
                }
            }
            bottomBar.setOnCheckedChangeListener(RadioCheckedListener.create(activity, bottomBar));
        }
    }

    /**
     * Opens the screen of the checked tab; the bar of this screen then goes back to its own tab.
     */
    static void onRadioChecked(BaseActivity activity, RadioGroup bottomBar, int checkedId) {
        for (int i = 0; i < TABS.length; i++) {
            // The isInstance test ignores the tab of the current screen, so checking it again
            // opens nothing.
            if (TABS[i] == checkedId && !SCREENS[i].isInstance(activity)) {
                navigateTo(activity, SCREENS[i], false);
                bottomBar.post(BaseActivityRunnable.create(activity));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and binding must come before the
        // toolbar and tab setup, because those read the bound fields. Those fields stay null for
        // views the layout lacks.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        refreshTabs(this);
        presenter = createPresenter();
        basePresenter = new BaseActivityPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered guard matters because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Any progress dialog still open is dismissed here, and basePresenter is detached before
        // the activity goes away.
        ProgressDialogs.dismiss(progressDialog);
        basePresenter.detach();
        super.onDestroy();
    }

    public final void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        // The tag serves both as the fragment tag for findFragment and as the back-stack entry
        // name; replace removes whatever fragment the container held.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public final Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    public final Fragment findVisibleFragment(String tag) {
        Fragment fragment = findFragment(tag);
        // A fragment that exists but is hidden or not attached counts as absent here.
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    public final void showProfile(UserInfo userInfo, int layoutId, boolean addToBackStack) {
        replaceFragment(ProfileFragment.newInstance(userInfo, layoutId), ProfileFragment.TAG, addToBackStack);
    }

    /**
     * The event's author is passed along, so the event screen does not load it again.
     */
    public final void showEvent(UserInfo author, Event event) {
        // The event goes through the builder, but the author is written into the same Bundle by
        // hand: first a boolean flag under the bundler key, then the author via BUNDLER. The
        // fragment receives both through setArguments.
        EventFragmentBuilder builder = new EventFragmentBuilder(event);
        builder.args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.author", true);
        EventFragmentBuilder.BUNDLER.put("author", author, builder.args);
        EventFragment fragment = new EventFragment();
        fragment.setArguments(builder.args);
        replaceFragment(fragment, EventFragment.TAG, true);
    }

    public final void loadLocationByPush(String userId) {
        basePresenter.requestLocation(userId);
    }

    public final void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public final void showToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * "Add friend" of a profile.
     */
    @Subscribe
    public void onUserSelected(UserSelectedEvent event) {
        // Sends the selected profile's id to basePresenter as a friend request.
        basePresenter.addFriend(event.userInfo.getId());
    }

    @Override
    public void showUsers(List<UserInfo> users) {
        // Rebroadcasts the user list on the EventBus so any subscribed fragment can render it.
        EventBus.getDefault().post(new UserListEvent(users));
    }

    @Override
    public void onUserBlocked(String userId) {
        setLoading(false);
        updateBlock(userId, true);
    }

    @Override
    public void onUserUnblocked(String userId) {
        setLoading(false);
        updateBlock(userId, false);
    }

    private void updateBlock(String userId, boolean block) {
        // Patches the profile only when the shown ProfileFragment belongs to the blocked or
        // unblocked user. For any other user, or with no profile fragment, nothing changes.
        ProfileFragment profileFragment = (ProfileFragment) findFragment(ProfileFragment.TAG);
        if (profileFragment != null && profileFragment.userInfo != null && userId.equals(profileFragment.userInfo.getId())) {
            profileFragment.userInfo.setBlock(block);
            profileFragment.populateViews();
        }
    }

    @Override
    public void showProfile(ApiResponse apiResponse) {
        // no request of BaseActivityPresenter answers with a profile
    }

    @Override
    public void setLoading(boolean loading) {
        // Posting to the UI thread lets setLoading be called from any thread.
        runOnUiThread(() -> {
            if (loading) {
                // The dialog is built once and then shown or dismissed; repeated true calls reuse
                // the same instance.
                if (progressDialog == null) {
                    progressDialog = ProgressDialogs.create(this, getString(R.string.wait_loading));
                }
                progressDialog.show();
            } else {
                ProgressDialogs.dismiss(progressDialog);
            }
        });
    }

    @Override
    public void showError(ValueHolder error) {
        // Falls back to the generic unknown_error text when the error carries no text.
        AppUtils.showMessage(this, error.text != null ? error.text : getString(R.string.unknown_error));
    }

    @Override
    public void showNetworkError() {
        AppUtils.showToast(this, R.string.network_disable_error);
    }

    @Override
    public void showMessageRes(int messageRes) {
        AppUtils.showToast(this, messageRes);
    }
}
