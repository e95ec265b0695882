/*
 * Assigns ChangeVisibilityStatusFragment's segmentedButtonGroup and friendsView from the inflated
 * view. Butter Knife's required lookup throws if either id is missing or has the wrong type.
 */
package com.wellalix.OnTheMap.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.wellalix.OnTheMap.R;

public class ChangeVisibilityStatusFragment_ViewBinding<T extends ChangeVisibilityStatusFragment> implements Unbinder {
    protected T target;

    public ChangeVisibilityStatusFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.segmentedButtonGroup = Utils.findRequiredViewAsType(source, R.id.segmentedButtonGroup, "field 'segmentedButtonGroup'", SegmentedButtonGroup.class);
        target.friendsView = Utils.findRequiredViewAsType(source, R.id.friends, "field 'friendsView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
