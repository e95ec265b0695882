/*
 * Assigns the three optional views of BaseActivity from the inflated hierarchy and clears them
 * again on unbind. Each lookup leaves its field null when the layout lacks that id, which is why
 * BaseActivity null-checks them.
 */
package com.wellalix.OnTheMap.activity.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellalix.OnTheMap.R;

/**
 * The toolbar, the bottom bar and its unread count are optional: the login and registration
 * layouts have no bottom bar.
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  protected T target;

  public BaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bottomBar = Utils.findOptionalViewAsType(source, R.id.bottomBar, "field 'bottomBar'", RadioGroup.class);
    target.messagesCount = Utils.findOptionalViewAsType(source, R.id.messagesCount, "field 'messagesCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.bottomBar = null;
    target.messagesCount = null;

    this.target = null;
  }
}
