/*
 * Binds the required users RecyclerView into SearchUserResultFragment and throws if the layout
 * lacks it. unbind only clears the target reference, and a second call throws.
 */
package com.wellalix.OnTheMap.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.wellalix.OnTheMap.R;

public class SearchUserResultFragment_ViewBinding<T extends SearchUserResultFragment> implements Unbinder {
    protected T target;

    public SearchUserResultFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.usersView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.users, "field 'usersView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
