/*
 * Binds the events RecyclerView of the inflated layout to UserEventsFragment.eventsView; unbind
 * only clears the stored target and throws if called twice.
 */
package com.wellalix.OnTheMap.fragments.user_events;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellalix.OnTheMap.R;

public class UserEventsFragment_ViewBinding<T extends UserEventsFragment> implements Unbinder {
  protected T target;

  public UserEventsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.eventsView = Utils.findRequiredViewAsType(source, R.id.events, "field 'eventsView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
