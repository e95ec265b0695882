package com.wellalix.OnTheMap.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b;

import com.wellalix.OnTheMap.R;

public class FriendsFragment_ViewBinding<T extends FriendsFragment> implements Unbinder {
    protected T target;

    public FriendsFragment_ViewBinding(T target, View view) {
        this.target = target;

        // The view id is R.id.friends, not one named after the field.
        target.friendsView = b.b(view, R.id.friends, "field 'friendsView'", RecyclerView.class);
    }
}
