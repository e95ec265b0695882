/*
 * Success callback for a block request. It ignores the server reply and tells the view, if still
 * present, which user id was blocked.
 */
package com.wellalix.OnTheMap.activity.base;

import rx.functions.Action1;

final class BlockUserAction implements Action1 {
  private final BaseActivityPresenter presenter;

  private final String userId;

  BlockUserAction(BaseActivityPresenter presenter, String userId) {
    this.presenter = presenter;
    this.userId = userId;
  }

  @Override public final void call(Object result) {
    if (presenter.view != null) {
      presenter.view.onUserBlocked(userId);
    }
  }
}
