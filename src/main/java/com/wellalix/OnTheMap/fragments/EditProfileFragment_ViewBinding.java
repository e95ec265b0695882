/*
 * Connects an EditProfileFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it and stores it in the fragment's fields. It then attaches the birthday touch
 * listener and the change-photo click listener, both of which call back into the fragment.
 * unbind() drops the fragment reference and throws if called a second time.
 */
package com.wellalix.OnTheMap.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.makeramen.roundedimageview.RoundedImageView;
import com.wellalix.OnTheMap.R;

/**
 * T lets the binding serve EditProfileFragment or any subclass of it.
 */
public class EditProfileFragment_ViewBinding<T extends EditProfileFragment> implements Unbinder {
    protected T target;
    private View changeProfileImageView;
    private View birthdayView;

    /**
     * Each lookup throws when its id is missing from view or has the wrong type, and the quoted
     * field or method name appears in the message.
     */
    public EditProfileFragment_ViewBinding(final T target, View view) {
        this.target = target;

        target.profileImage = Utils.findRequiredViewAsType(view, R.id.profileImage, "field 'profileImage'", RoundedImageView.class);
        target.userNameEditText = Utils.findRequiredViewAsType(view, R.id.userNameEditText, "field 'userNameEditText'", EditText.class);
        // birthdayEditText is both a bound field and the touch target of birthdayEditTextTouch.
        View view1 = Utils.findRequiredView(view, R.id.birthdayEditText, "field 'birthdayEditText' and method 'birthdayEditTextTouch'");
        target.birthdayEditText = Utils.castView(view1, R.id.birthdayEditText, "field 'birthdayEditText'", EditText.class);
        // The view that carries a listener is kept in a field next to target.
        this.birthdayView = view1;
        view1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.birthdayEditTextTouch(v, event);
            }
        });
        target.statusEditText = Utils.findRequiredViewAsType(view, R.id.statusEditText, "field 'statusEditText'", TextView.class);
        target.segmentedButtonGroup = Utils.findRequiredViewAsType(view, R.id.segmentedButtonGroup, "field 'segmentedButtonGroup'", SegmentedButtonGroup.class);
        target.aboutMyselfEditText = Utils.findRequiredViewAsType(view, R.id.aboutMyselfEditText, "field 'aboutMyselfEditText'", TextView.class);
        view1 = Utils.findRequiredView(view, R.id.changeProfileImage, "method 'changeProfileImage'");
        this.changeProfileImageView = view1;
        // A debouncing listener, so quick repeated taps are collapsed into a single
        // changeProfileImage call.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeProfileImage();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target marks the binding as used; the listeners stay attached to their views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
