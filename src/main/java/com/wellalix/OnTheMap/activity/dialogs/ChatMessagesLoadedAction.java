/*
 * Handles a loaded chat: it clears loading, hands the messages to the view, then starts marking
 * the unread ones as read.
 */
package com.wellalix.OnTheMap.activity.dialogs;

import com.wellalix.OnTheMap.data.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

final class ChatMessagesLoadedAction implements Action1 {
  private final DialogsPresenter presenter;

  private final String interlocutorId;

  private final String interlocutorName;

  private final int offset;

  ChatMessagesLoadedAction(DialogsPresenter presenter, String interlocutorId,
      String interlocutorName) {
    this.presenter = presenter;
    this.interlocutorId = interlocutorId;
    this.interlocutorName = interlocutorName;
    // Offset is always 0, so showChatMessages takes its first-page path and replaces the current
    // fragment with a new chat fragment.
    this.offset = 0;
  }

  @Override public final void call(Object result) {
    if (presenter.view != null) {
      presenter.view.setLoading(false);
      // Collect the ids of unread messages so they can be marked as read.
      List<String> chatMessagesIds = new ArrayList<>();
      for (ChatMessage chatMessage : (List<ChatMessage>) result) {
        // Only a read flag of exactly "0" counts as unread; null entries, null flags and any other
        // value are skipped. For flags "0", "1", "0", the ids of the first and third messages are
        // collected.
        if (chatMessage != null && chatMessage.getReadFl() != null && chatMessage.getReadFl().equals("0")) {
          chatMessagesIds.add(chatMessage.getId());
        }
      }
      presenter.view.showChatMessages((List<ChatMessage>) result, interlocutorId, interlocutorName, offset);
      // This runs after the view is updated. An empty id list goes straight to reloading dialogs,
      // and nothing here runs when the view is null.
      presenter.markMessagesAsRead(chatMessagesIds);
    }
  }
}
