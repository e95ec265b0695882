package com.wellalix.OnTheMap.activity.base;

/**
 * Runnable that calls BaseActivity.refreshTabs on the activity captured when it was created.
 */
final class RefreshTabsRunnable implements Runnable {
  private final BaseActivity activity;

  private RefreshTabsRunnable(BaseActivity activity) {
    this.activity = activity;
  }

  @Override public final void run() {
    BaseActivity.refreshTabs(activity);
  }

  public static Runnable create(BaseActivity activity) {
    return new RefreshTabsRunnable(activity);
  }
}
