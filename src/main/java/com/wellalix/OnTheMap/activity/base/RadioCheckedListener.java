/*
 * Forwards radio selection changes to BaseActivity.onRadioChecked with the activity and the new
 * checked id. It passes the group captured at creation, not the one from the callback. Instances
 * are made only through the static factory.
 */
package com.wellalix.OnTheMap.activity.base;

import android.widget.RadioGroup;

final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
  private final BaseActivity activity;

  private final RadioGroup target;

  private RadioCheckedListener(BaseActivity activity, RadioGroup target) {
    this.activity = activity;
    this.target = target;
  }

  @Override public final void onCheckedChanged(RadioGroup group, int checkedId) {
    BaseActivity.onRadioChecked(activity, target, checkedId);
  }

  public static RadioGroup.OnCheckedChangeListener create(BaseActivity activity,
      RadioGroup target) {
    return new RadioCheckedListener(activity, target);
  }
}
