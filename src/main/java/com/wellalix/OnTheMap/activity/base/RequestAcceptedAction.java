/*
 * Runs when a friend request reply means the friendship is mutual. It shows the accepted message
 * if the view exists, then reloads friends even without a view.
 */
package com.wellalix.OnTheMap.activity.base;

import com.wellalix.OnTheMap.R;

import rx.functions.Action1;

final class RequestAcceptedAction implements Action1 {
  private final BaseActivityPresenter presenter;

  RequestAcceptedAction(BaseActivityPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public final void call(Object result) {
    if (presenter.view != null) {
      presenter.view.showMessageRes(R.string.request_accepted);
    }
    presenter.loadUsers();
  }
}
