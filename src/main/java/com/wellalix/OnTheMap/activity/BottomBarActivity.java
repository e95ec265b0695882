/*
 * Adds two things to the base screen: a home button that acts as back while fragments are stacked,
 * and an unread-message badge refreshed on every resume. The count is requested from the API and
 * stored by AppPrefs, then comes back as a MessageEvent that onNewMessageCount renders. Screens
 * whose layout lacks the badge view skip both the request and the rendering.
 */
package com.wellalix.OnTheMap.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.wellalix.OnTheMap.activity.base.BaseActivity;
import com.wellalix.OnTheMap.activity.dialogs.DialogsActivity;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.events.DataResponseEvent;
import com.wellalix.OnTheMap.events.MessageEvent;
import com.wellalix.OnTheMap.utility_api.ApiManager;
import com.wellalix.OnTheMap.utils.AppUtils;
import com.wellalix.OnTheMap.utils.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A screen with the bottom bar and the unread count on its messages tab. Layouts without the bar
 * (login, registration) show neither.
 */
public abstract class BottomBarActivity extends BaseActivity {
    private static final String TAG = BottomBarActivity.class.getName();

    // set by a screen that keeps the home button even with no fragment to go back to
    public boolean menuInitialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reevaluated on every back-stack change: with menuInitialized false, the home button
        // appears once one fragment is pushed and disappears when the stack drops back to zero.
        getSupportFragmentManager().addOnBackStackChangedListener(() ->
                setHomeButtonVisible(menuInitialized || getSupportFragmentManager().getBackStackEntryCount() > 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadNewMessageCount();
    }

    public final void setHomeButtonVisible(boolean visible) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow behaves exactly like the system back key, so it pops the fragment
            // back stack before leaving the screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The count is stored by AppPrefs, which posts it as a MessageEvent.
     */
    public final void loadNewMessageCount() {
        String profileId = AppPrefs.getProfileId();
        // The request is skipped when there is no badge to update or no stored profile id. The
        // sign is the hash of the profile id followed by the salt string.
        if (messagesCount != null && !TextUtils.isEmpty(profileId)) {
            ApiManager.getInstance().getNewMessageCount(profileId, AppUtils.hash(profileId + "YOUR_SIGN_SALT"))
                    .subscribe(AppPrefs::setLastMessageCount, error -> Logger.log(TAG, error.getMessage()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageCount(MessageEvent event) {
        if (messagesCount != null) {
            // For example a message of "3" shows the badge with 3, while "0", an empty string or
            // null hides it.
            boolean unread = !TextUtils.isEmpty(event.message) && !"0".equals(event.message);
            messagesCount.setText(event.message);
            messagesCount.setVisibility(unread ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A tapped message notification opens the chat with its sender.
     */
    @Subscribe
    public void onMessageNotificationClick(DataResponseEvent event) {
        if (event.data != null) {
            DialogsActivity.start(this, event.data.id, event.data.name);
        }
    }
}
