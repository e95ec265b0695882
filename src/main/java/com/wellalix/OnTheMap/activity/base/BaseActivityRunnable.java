/*
 * Wraps a call to BaseActivity.refreshTabs for one activity, so the refresh can be handed anywhere
 * a Runnable is expected.
 */
package com.wellalix.OnTheMap.activity.base;

final class BaseActivityRunnable implements Runnable {
  private final BaseActivity activity;

  private BaseActivityRunnable(BaseActivity activity) {
    this.activity = activity;
  }

  @Override public final void run() {
    BaseActivity.refreshTabs(activity);
  }

  public static Runnable create(BaseActivity activity) {
    return new BaseActivityRunnable(activity);
  }
}
