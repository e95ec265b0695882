/*
 * Pairs the dialogs presenter, which takes delete, chat load, list load and send requests keyed by
 * the other user's id, with its view. The view receives send confirmations, refresh requests, chat
 * messages with an offset, and the dialog list.
 */
package com.wellalix.OnTheMap.activity.dialogs;

import com.wellalix.OnTheMap.data.ChatMessage;
import com.wellalix.OnTheMap.data.UserDialog;
import com.wellalix.OnTheMap.mvp.MvpContract;

import java.util.List;

public interface DialogsContract {
    interface Presenter extends MvpContract.Presenter {

        void deleteDialog(String userId);

        void loadChatMessages(String interlocutorId, String interlocutorName);

        void loadDialogs();

        void sendMessage(String interlocutorId, String text);
    }

    interface View extends MvpContract.BaseView {

        void onMessageSent(String message);

        void refreshDialogs();

        void showChatMessages(List<ChatMessage> list, String interlocutorId, String interlocutorName, int offset);

        void showDialogs(List<UserDialog> list);
    }
}
