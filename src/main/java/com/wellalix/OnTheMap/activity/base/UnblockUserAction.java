/*
 * Success callback for an unblock request. It ignores the reply and tells the view, if still
 * present, which user id was unblocked.
 */
package com.wellalix.OnTheMap.activity.base;

import rx.functions.Action1;

final class UnblockUserAction implements Action1 {
  private final BaseActivityPresenter presenter;

  private final String userId;

  UnblockUserAction(BaseActivityPresenter presenter, String userId) {
    this.presenter = presenter;
    this.userId = userId;
  }

  @Override public final void call(Object result) {
    if (presenter.view != null) {
      presenter.view.onUserUnblocked(userId);
    }
  }
}
