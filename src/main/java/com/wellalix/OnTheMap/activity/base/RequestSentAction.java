/*
 * Runs when a friend request is left pending. It shows the request-sent message if the view is
 * still present and ignores the reply itself.
 */
package com.wellalix.OnTheMap.activity.base;

import com.wellalix.OnTheMap.R;

import rx.functions.Action1;

final class RequestSentAction implements Action1 {
  private final BaseActivityPresenter presenter;

  RequestSentAction(BaseActivityPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public final void call(Object result) {
    if (presenter.view != null) {
      presenter.view.showMessageRes(R.string.request_send);
    }
  }
}
