/*
 * Continues the mark-as-read chain after each successful request. It passes the remaining id list
 * back to the presenter, which sends the next one or reloads dialogs.
 */
package com.wellalix.OnTheMap.activity.dialogs;

import java.util.List;

import rx.functions.Action1;

final class MarkMessagesReadAction implements Action1 {
  private final DialogsPresenter presenter;

  private final List messageIds;

  MarkMessagesReadAction(DialogsPresenter presenter, List messageIds) {
    this.presenter = presenter;
    this.messageIds = messageIds;
  }

  @Override public final void call(Object result) {
    presenter.markMessagesAsRead(messageIds);
  }
}
