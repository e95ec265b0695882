package com.wellalix.OnTheMap.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.makeramen.roundedimageview.RoundedImageView;
import com.wellalix.OnTheMap.R;

/**
 * Binds the three views and the change-image click onto the fragment's package-private fields. The
 * strings name the bound field or method and must match FirstSettingsFragment.
 */
public class FirstSettingsFragment_ViewBinding<T extends FirstSettingsFragment> implements Unbinder {
    protected T target;
    private View changeProfileImageView;

    public FirstSettingsFragment_ViewBinding(final T target, View view) {
        this.target = target;

        target.profileImage = b.b(view, R.id.profileImage, "field 'profileImage'", RoundedImageView.class);
        target.segmentedButtonGroupGender = b.b(view, R.id.segmentedButtonGroupGender, "field 'segmentedButtonGroupGender'", SegmentedButtonGroup.class);
        target.segmentedButtonGroupVisibilityStatus = b.b(view, R.id.segmentedButtonGroupVisibilityStatus, "field 'segmentedButtonGroupVisibilityStatus'", SegmentedButtonGroup.class);
        View view1 = b.a(view, R.id.changeProfileImage, "method 'changeProfileImage'");
        this.changeProfileImageView = view1;
        // Each click calls changeProfileImage on the target.
        view1.setOnClickListener(new a_2() {
            @Override
            public void a() {
                target.changeProfileImage();
            }
        });
    }
}
