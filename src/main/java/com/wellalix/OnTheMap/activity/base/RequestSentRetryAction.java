/*
 * Shows the request-sent message when the view is present and ignores the reply. Its body is the
 * same as the plain sent action.
 */
package com.wellalix.OnTheMap.activity.base;

import com.wellalix.OnTheMap.R;

import rx.functions.Action1;

final class RequestSentRetryAction implements Action1 {
  private final BaseActivityPresenter presenter;

  RequestSentRetryAction(BaseActivityPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public final void call(Object result) {
    if (presenter.view != null) {
      presenter.view.showMessageRes(R.string.request_send);
    }
  }
}
