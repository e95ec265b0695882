/*
 * Binds the fragment's friendsView field to the RecyclerView with id friends, throwing if it is
 * missing or not a RecyclerView. unbind() clears the fragment reference and throws on a second
 * call.
 */
package com.wellalix.OnTheMap.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellalix.OnTheMap.R;

public class FriendsFragment_ViewBinding<T extends FriendsFragment> implements Unbinder {
    protected T target;

    public FriendsFragment_ViewBinding(T target, View view) {
        this.target = target;

        target.friendsView = Utils.findRequiredViewAsType(view, R.id.friends, "field 'friendsView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
