/*
 * After a send succeeds, clears loading and passes the text the user typed, not the server reply,
 * to the view so it can be added to the chat.
 */
package com.wellalix.OnTheMap.activity.dialogs;

import rx.functions.Action1;

final class SendMessageAction implements Action1 {
  private final DialogsPresenter presenter;

  private final String messageText;

  SendMessageAction(DialogsPresenter presenter, String messageText) {
    this.presenter = presenter;
    this.messageText = messageText;
  }

  @Override public final void call(Object result) {
    if (presenter.view != null) {
      presenter.view.setLoading(false);
      presenter.view.onMessageSent(messageText);
    }
  }
}
