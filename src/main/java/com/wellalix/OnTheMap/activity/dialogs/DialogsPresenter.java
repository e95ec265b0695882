/*
 * Talks to the messaging API for the dialogs screen: it loads the dialog list, opens a chat, marks
 * messages read, deletes a dialog and sends a message. Most requests carry a sign that is a hash
 * of the profile id plus a fixed suffix; marking read hashes the message id instead. Replies reach
 * the view directly or through small action classes. Marking read runs as a chain of single
 * requests that ends by reloading the dialog list.
 */
package com.wellalix.OnTheMap.activity.dialogs;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.mvp.MvpPresenter;
import com.wellalix.OnTheMap.utility_api.RxSchedulers;
import com.wellalix.OnTheMap.utils.AppUtils;
import com.wellalix.OnTheMap.utils.Logger;

import java.util.List;

public final class DialogsPresenter extends MvpPresenter<DialogsContract.View> implements DialogsContract.Presenter {
    public DialogsPresenter(DialogsContract.View view) {
        super(view);
    }

    @Override
    public final void loadDialogs() {
        if (this.view != null) {
            this.view.setLoading(true);
        }
        String profileId = AppPrefs.getProfileId();
        this.apiManager.apiService.getUserDialogs(profileId, AppUtils.hash(profileId + "YOUR_SIGN_SALT")).compose(RxSchedulers.ioScheduler()).subscribe(list -> {
            if (this.view != null) {
                this.view.setLoading(false);
                this.view.showDialogs(list);
            }
        }, this::handleError, this::onComplete);
    }

    @Override
    public final void loadChatMessages(String interlocutorId, String interlocutorName) {
        if (this.view != null) {
            this.view.setLoading(true);
        }
        String profileId = AppPrefs.getProfileId();
        String sign = AppUtils.hash(profileId + "YOUR_SIGN_SALT");
        // This always asks for the first page with offset "0". The sign covers only the profile
        // id, not the interlocutor.
        this.apiManager.apiService.getChatMessages(profileId, interlocutorId, Integer.toString(0), sign).compose(RxSchedulers.ioScheduler()).subscribe(new ChatMessagesLoadedAction(this, interlocutorId, interlocutorName), this::handleError, this::onComplete);
    }

    // Marks the messages as read one at a time, then reloads the dialog list.
    void markMessagesAsRead(List<String> chatMessagesIds) {
        // The list is consumed: each step removes its head and passes the same list to the next
        // callback, which calls back in here. For ids a and b it sends a, then b, then reloads
        // dialogs once the list is empty. A failure goes to handleError and ends the chain without
        // a reload.
        if (chatMessagesIds == null || chatMessagesIds.isEmpty()) {
            loadDialogs();
            return;
        }

        Logger.log(TAG, "chatMessagesIds " + chatMessagesIds.size());
        String messageId = chatMessagesIds.get(0);
        chatMessagesIds.remove(0);
        this.apiManager.apiService.setOldMessage(messageId, AppUtils.hash(messageId + "YOUR_SIGN_SALT")).compose(RxSchedulers.ioScheduler()).subscribe(new MarkMessagesReadAction(this, chatMessagesIds), this::handleError);
    }

    @Override
    public final void deleteDialog(String userId) {
        if (this.view != null) {
            this.view.setLoading(true);
        }
        String profileId = AppPrefs.getProfileId();
        this.apiManager.apiService.deleteUserDialog(profileId, userId, AppUtils.hash(profileId + "YOUR_SIGN_SALT")).compose(RxSchedulers.mainScheduler()).subscribe(new DeleteUserDialogAction(this), this::handleError, this::onComplete);
    }

    @Override
    public final void sendMessage(String interlocutorId, String messageText) {
        if (this.view != null) {
            this.view.setLoading(true);
        }
        String profileId = AppPrefs.getProfileId();
        JsonObject body = new JsonObject();
        String sign = AppUtils.hash(profileId + "YOUR_SIGN_SALT");
        // Empty fields are left out of the body rather than sent as empty strings, so a null or
        // empty text sends no body field.
        if (!TextUtils.isEmpty(sign)) {
            body.addProperty("sign", sign);
        }
        if (!TextUtils.isEmpty(profileId)) {
            body.addProperty("userIdFrom", profileId);
        }
        if (!TextUtils.isEmpty(interlocutorId)) {
            body.addProperty("userIdTo", interlocutorId);
        }
        if (!TextUtils.isEmpty(messageText)) {
            body.addProperty("body", messageText);
        }
        this.apiManager.apiService.sendMessage(body).compose(RxSchedulers.mainScheduler()).subscribe(new SendMessageAction(this, messageText), this::handleError, this::onComplete);
    }
}
