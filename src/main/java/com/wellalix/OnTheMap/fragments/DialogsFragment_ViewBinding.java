/*
 * Assigns DialogsFragment's dialogsView from the inflated view, throwing through the required
 * lookup if the id is missing or has the wrong type.
 */
package com.wellalix.OnTheMap.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellalix.OnTheMap.R;

public class DialogsFragment_ViewBinding<T extends DialogsFragment> implements Unbinder {
    protected T target;

    public DialogsFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.dialogsView = Utils.findRequiredViewAsType(source, R.id.dialogs, "field 'dialogsView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
