/*
 * After a dialog is deleted, clears loading and asks the view to refresh its dialog list. It does
 * nothing if the view is gone.
 */
package com.wellalix.OnTheMap.activity.dialogs;

import rx.functions.Action1;

final class DeleteUserDialogAction implements Action1 {
  private final DialogsPresenter presenter;

  DeleteUserDialogAction(DialogsPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public final void call(Object result) {
    if (presenter.view != null) {
      presenter.view.setLoading(false);
      presenter.view.refreshDialogs();
    }
  }
}
