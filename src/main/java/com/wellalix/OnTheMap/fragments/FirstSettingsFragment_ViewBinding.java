/*
 * Connects a FirstSettingsFragment to its layout. The constructor finds, casts and stores the
 * photo view and both segmented toggles in the fragment's fields. It then attaches a click
 * listener on changeProfileImage that calls the fragment's method. unbind() drops the fragment
 * reference and throws if called a second time.
 */
package com.wellalix.OnTheMap.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.makeramen.roundedimageview.RoundedImageView;
import com.wellalix.OnTheMap.R;

public class FirstSettingsFragment_ViewBinding<T extends FirstSettingsFragment> implements Unbinder {
    protected T target;
    private View changeProfileImageView;

    public FirstSettingsFragment_ViewBinding(final T target, View view) {
        this.target = target;

        // A missing or mistyped id throws, and the quoted field name appears in the message.
        target.profileImage = Utils.findRequiredViewAsType(view, R.id.profileImage, "field 'profileImage'", RoundedImageView.class);
        target.segmentedButtonGroupGender = Utils.findRequiredViewAsType(view, R.id.segmentedButtonGroupGender, "field 'segmentedButtonGroupGender'", SegmentedButtonGroup.class);
        target.segmentedButtonGroupVisibilityStatus = Utils.findRequiredViewAsType(view, R.id.segmentedButtonGroupVisibilityStatus, "field 'segmentedButtonGroupVisibilityStatus'", SegmentedButtonGroup.class);
        View view1 = Utils.findRequiredView(view, R.id.changeProfileImage, "method 'changeProfileImage'");
        this.changeProfileImageView = view1;
        // Debounced, so quick repeated taps collapse into a single changeProfileImage call.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeProfileImage();
            }
        });
    }

    @Override
    public void unbind() {
        // Only target is cleared; the click listener stays on its view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
