/*
 * Connects ProfileFragment's view fields and click handlers to the views of whichever layout was
 * inflated. Four fields and the events button are required, so a layout without them makes the
 * constructor throw. Every other view is looked up with findViewById and gets a field value or
 * listener only if it exists, which is why ProfileFragment null-checks those fields and marks
 * their handlers @Optional. Every click goes through ButterKnife's DebouncingOnClickListener,
 * which drops taps that come too close together.
 */
package com.wellalix.OnTheMap.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.wellalix.OnTheMap.R;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
    /**
     * Cleared by unbind. The listeners read the constructor's target parameter, not this field, so
     * clearing it does not detach them.
     */
    protected T target;

    /**
     * Views that got a listener. The last ten have no fragment field and are kept only here.
     */
    private View clarifyLocationView;
    /**
     * The add-friend view. It is also stored as a plain View in target.addFriendView.
     */
    private View addFriendButtonView;
    private View blockUserView;

    private View backView;
    private View profileSettingsView;
    private View visibilitySettingsView;
    private View supportServiceView;
    private View showOnMapView;
    private View eventsView;
    private View changePasswordView;
    private View exitView;
    private View writeView;
    private View deleteAccountView;

    public ProfileFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws IllegalStateException when the id is missing or
        // the view has another type, so every layout must have these four views.
        target.profileImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", ImageView.class);
        target.userName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.userStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.userStatus, "field 'userStatus'", TextView.class);
        target.aboutMe = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.aboutMe, "field 'aboutMe'", TextView.class);
        // The optional form leaves the field null when the layout lacks this view.
        target.locationUpdatedView = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.locationUpdated, "field 'locationUpdatedView'", TextView.class);

        View view = source.findViewById(R.id.clarifyLocation);
        // A missing clarifyLocation view leaves the field null and no listener attached.
        target.clarifyLocation = butterknife.internal.Utils.castView(view, R.id.clarifyLocation, "field 'clarifyLocation'", TextView.class);
        if (view != null) {
            clarifyLocationView = view;
            clarifyLocationView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clarifyLocation();
                }
            });
        }

        view = source.findViewById(R.id.addFriend);
        // Stored without a cast, so the add-friend view may be of any View type.
        target.addFriendView = view;
        if (view != null) {
            addFriendButtonView = view;
            addFriendButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.addFriend();
                }
            });
        }

        view = source.findViewById(R.id.blockUser);
        // A missing view leaves blockUser null, and populateViews then skips the block label.
        target.blockUser = butterknife.internal.Utils.castView(view, R.id.blockUser, "field 'blockUser'", TextView.class);
        if (view != null) {
            blockUserView = view;
            blockUserView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.blockUser();
                }
            });
        }

        // From here on the views have no fragment field. Only a listener is attached, and only
        // when the view exists.
        view = source.findViewById(R.id.back);
        if (view != null) {
            backView = view;
            backView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.back();
                }
            });
        }

        view = source.findViewById(R.id.profileSettings);
        if (view != null) {
            profileSettingsView = view;
            profileSettingsView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.profileSettings();
                }
            });
        }

        view = source.findViewById(R.id.visibilitySettings);
        if (view != null) {
            visibilitySettingsView = view;
            visibilitySettingsView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.visibilitySettings();
                }
            });
        }

        view = source.findViewById(R.id.supportService);
        if (view != null) {
            supportServiceView = view;
            supportServiceView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.supportService();
                }
            });
        }

        view = source.findViewById(R.id.showOnMap);
        if (view != null) {
            showOnMapView = view;
            showOnMapView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.showOnMap();
                }
            });
        }

        // The only required click target. Every profile layout must hold R.id.events, matching the
        // events handler, which has no @Optional.
        eventsView = butterknife.internal.Utils.findRequiredView(source, R.id.events, "method 'events'");
        eventsView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.events();
            }
        });

        // The profilePassword id is wired to the changePassword handler.
        view = source.findViewById(R.id.profilePassword);
        if (view != null) {
            changePasswordView = view;
            changePasswordView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.changePassword();
                }
            });
        }

        view = source.findViewById(R.id.exit);
        if (view != null) {
            // Its handler clears the stored profile id and moves the app to the login screen.
            exitView = view;
            exitView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.exit();
                }
            });
        }

        view = source.findViewById(R.id.write);
        if (view != null) {
            writeView = view;
            writeView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.write();
                }
            });
        }

        view = source.findViewById(R.id.deleteAccount);
        if (view != null) {
            deleteAccountView = view;
            deleteAccountView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.deleteAccount();
                }
            });
        }
    }

    @Override
    public void unbind() {
        // A second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
