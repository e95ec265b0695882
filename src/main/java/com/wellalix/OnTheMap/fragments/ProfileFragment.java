/*
 * Shows one user's profile from a Parceler-packed UserInfo argument, in a layout that can be
 * swapped through an optional layoutId. Once the views are bound it fills them from userInfo and
 * hides the toolbar, and onDestroyView shows the toolbar again. Button handlers open other
 * fragments or dialogs, or pass work to the host activity and its presenter. Many of these are
 * @Optional because a given layout may lack their views. The fragment is on the EventBus from
 * onCreate to onDestroy, and list updates it receives keep the add-friend button in step.
 */
package com.wellalix.OnTheMap.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.base.BaseActivity;
import com.wellalix.OnTheMap.activity.dialogs.DialogsActivity;
import com.wellalix.OnTheMap.activity.login.LoginActivity;
import com.wellalix.OnTheMap.activity.profile.LogoutClickListener;
import com.wellalix.OnTheMap.activity.profile.NoOpClickListener;
import com.wellalix.OnTheMap.activity.profile.ProfileActivity;
import com.wellalix.OnTheMap.requests.UserDataBody;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.dialogs.ChangePasswordDialog;
import com.wellalix.OnTheMap.enums.Gender;
import com.wellalix.OnTheMap.events.UserListEvent;
import com.wellalix.OnTheMap.events.UserSelectedEvent;
import com.wellalix.OnTheMap.fragments.map.MapFragment;
import com.wellalix.OnTheMap.fragments.user_events.UserEventsFragment;
import com.wellalix.OnTheMap.fragments.user_events.UserEventsFragmentBuilder;
import com.wellalix.OnTheMap.mvp.MvpContract;
import com.wellalix.OnTheMap.utils.AppUtils;
import com.wellalix.OnTheMap.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * Makes ProfileFragmentBuilder available, with userInfo as its required constructor argument and
 * layoutId as an optional setter.
 */
@FragmentWithArgs
public class ProfileFragment extends BaseFragment {
    public static final String TAG = ProfileFragment.class.getName();

    @BindView(R.id.profileImage)
    ImageView profileImage;

    @BindView(R.id.userName)
    TextView userName;

    @BindView(R.id.userStatus)
    TextView userStatus;

    @BindView(R.id.aboutMe)
    TextView aboutMe;

    @BindView(R.id.locationUpdated)
    TextView locationUpdatedView;

    @BindView(R.id.clarifyLocation)
    TextView clarifyLocation;

    @BindView(R.id.addFriend)
    View addFriendView;

    @BindView(R.id.blockUser)
    TextView blockUser;

    /**
     * populateViews and profileSettings return early when this is null.
     */
    @Arg(bundler = ParcelerArgsBundler.class)
    public UserInfo userInfo = null;

    /**
     * Optional, so it is 0 when the builder's layoutId setter was not called.
     */
    @Arg(required = false)
    int layoutId;

    public static ProfileFragment newInstance(final UserInfo user, final int layoutId) {
        return new ProfileFragmentBuilder(user)
                .layoutId(layoutId)
                .build();
    }

    @Override
    public final int getLayoutId() {
        // With layoutId 0 this gives fragment_profile. SearchUserResultFragment passes
        // fragment_friend_profile, which is used as given.
        return layoutId == 0 ? R.layout.fragment_profile : layoutId;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "onCreate");
        // Paired with unregister in onDestroy, so events can arrive while no view exists.
        // onFriendsUpdate null-checks the view for that reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super binds the views, since populateViews writes to them.
        populateViews();
        // Hides the toolbar while the profile shows. onDestroyView brings it back.
        if (getActivity() instanceof MvpContract.BaseView) {
            ((BaseActivity) getActivity()).hideToolbar();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // showToolbar shows the toolbar again, undoing the hide done in onViewCreated.
        showToolbar();
    }

    @OnClick(R.id.back)
    @Optional
    void back() {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @OnClick(R.id.profileSettings)
    @Optional
    void profileSettings() {
        // With no user there is nothing to edit, so the tap does nothing.
        if (userInfo != null) {
            activity.replaceFragment(EditProfileFragment.newInstance(userInfo), EditProfileFragment.TAG, true);
        }
    }

    @OnClick(R.id.visibilitySettings)
    @Optional
    void visibilitySettings() {
        final ProfileActivity activity = (ProfileActivity) getActivity();
        if (activity != null) {
            // Needs the host to be a ProfileActivity. Any other host would fail the cast.
            activity.changeVisibility(userInfo);
        }
    }

    @OnClick(R.id.supportService)
    @Optional
    void supportService() {
        AppUtils.sendEmail(getContext(), "support@app.example", "Android 4.0.1", null);
    }

    @OnClick(R.id.showOnMap)
    @Optional
    void showOnMap() {
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.replaceFragment(MapFragment.newInstance(userInfo), MapFragment.TAG, true);
    }

    @OnClick(R.id.clarifyLocation)
    @Optional
    void clarifyLocation() {
        ((BaseActivity) getActivity()).loadLocationByPush(userInfo.getId());
    }

    @OnClick(R.id.events)
    void events() {
        // Builds the bundle with UserEventsFragmentBuilder and sets it by hand on a new fragment,
        // rather than calling a build method.
        final UserEventsFragmentBuilder builder = new UserEventsFragmentBuilder(userInfo);
        final UserEventsFragment fragment = new UserEventsFragment();
        fragment.setArguments(builder.args);
        ((BaseActivity) getActivity()).replaceFragment(fragment, UserEventsFragment.TAG, true);
    }

    @OnClick(R.id.profilePassword)
    @Optional
    void changePassword() {
        final ChangePasswordDialog dialog = new ChangePasswordDialog();
        // The dialog is given the current password.
        dialog.password = userInfo.getPass();
        dialog.listener = new ChangePasswordDialog.PasswordListener() {
            @Override
            public void onPasswordEntered(String password) {
                final ProfileActivity activity = (ProfileActivity) getActivity();
                if (activity != null) {
                    // A valid new password is sent through updateUser as a UserDataBody of the
                    // user id and that password. It is dropped if the fragment has no activity by
                    // then.
                    activity.updateUser(new UserDataBody(userInfo.getId(), password), false);
                }
            }

            @Override
            public void onPasswordError(int res) {
                AppUtils.showMessage(getContext(), res);
                // Shows the error, then opens a fresh dialog with a new listener so the user can
                // try again. Each error repeats this.
                changePassword();
            }
        };
        dialog.show(getFragmentManager(), ChangePasswordDialog.TAG);
    }

    @OnClick(R.id.exit)
    @Optional
    void exit() {
        // The stored profile id is cleared before the app moves to the login screen.
        AppPrefs.clearProfileId();
        BaseActivity.navigateTo(getActivity(), LoginActivity.class, true);
    }

    @OnClick(R.id.write)
    @Optional
    void write() {
        DialogsActivity.start(getActivity(), userInfo.getId(), userInfo.getName());
    }

    @OnClick(R.id.addFriend)
    @Optional
    void addFriend() {
        // Only posts the event. The button's visibility changes when a UserListEvent reaches
        // onFriendsUpdate.
        EventBus.getDefault().post(new UserSelectedEvent(userInfo));
    }

    @OnClick(R.id.deleteAccount)
    @Optional
    void deleteAccount() {
        final ProfileActivity activity = (ProfileActivity) getActivity();
        if (activity != null) {
            // Yes runs LogoutClickListener for this activity. No closes the dialog through a
            // shared no-op listener.
            new android.support.v7.app.AlertDialog.Builder(activity)
                    .setCancelable(true)
                    .setTitle(R.string.confirm_remove_account)
                    .setPositiveButton(android.R.string.yes, LogoutClickListener.create(activity))
                    .setNegativeButton(android.R.string.no, NoOpClickListener.instance())
                    .create()
                    .show();
        }
    }

    @OnClick(R.id.blockUser)
    @Optional
    void blockUser() {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            // Picks unblock or block from the current flag. The button text changes only when
            // populateViews runs again.
            if (userInfo.isBlock()) {
                activity.basePresenter.unblockUser(userInfo.getId());
            } else {
                activity.basePresenter.blockUser(userInfo.getId());
            }
        }
    }

    public final void populateViews() {
        if (userInfo == null) {
            return;
        }

        // Only FEMALE gets the woman stub. Any other gender, or null, gets the man stub, since
        // FEMALE.equals(null) is false.
        int placeholder = Gender.FEMALE.equals(userInfo.getEnumGender()) ?
                R.drawable.ic_woman_user_image_stub : R.drawable.ic_man_user_image_stub;

        Glide.with(getContext())
                .load(userInfo.getPicUrl())
                .placeholder(placeholder)
                .into(profileImage);

        userName.setText(userInfo.getName());
        userStatus.setText(userInfo.getStatus());
        aboutMe.setText(userInfo.getDescription());
        // Optional views are null when the chosen layout does not have them.
        if (locationUpdatedView != null) {
            locationUpdatedView.setText(getString(R.string.location_updated, userInfo.getRelativeLastTime()));
        }

        if (addFriendView != null) {
            // An approved friend gets the clarify-location button and no add button. Anyone else
            // gets the reverse.
            addFriendView.setVisibility(userInfo.isApprovedFriend() ? View.GONE : View.VISIBLE);
        }
        if (clarifyLocation != null) {
            clarifyLocation.setVisibility(userInfo.isApprovedFriend() ? View.VISIBLE : View.GONE);
        }
        if (blockUser != null) {
            blockUser.setText(userInfo.isBlock() ? R.string.unblock_user : R.string.block_user);
        }
    }

    @Subscribe
    public void onFriendsUpdate(UserListEvent event) {
        final List<UserInfo> users = event.users;

        // Skipped when the layout has no add button, the user has no id, or the event carries no
        // list.
        if (addFriendView != null && userInfo.getId() != null && users != null) {
            for (UserInfo user : users) {
                // The first entry with a matching id decides. An approved match hides the button
                // and ends the method.
                if (userInfo.getId().equals(user.getId())) {
                    addFriendView.setVisibility(user.isApprovedFriend() ? View.GONE : View.VISIBLE);
                    return;
                }
            }
            // When the user is not in the list, the add button is shown.
            addFriendView.setVisibility(View.VISIBLE);
        }
    }
}
