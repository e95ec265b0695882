/*
 * Hosts the message screens under the bottom bar, switching between a dialog list fragment and a
 * single chat fragment found by tag. When started with an interlocutor id it opens that chat
 * directly; otherwise it loads the list. User actions go to the dialogs presenter, whose results
 * come back through the view methods here. Event bus handlers react to dialog delete clicks and to
 * incoming message pushes.
 */
package com.wellalix.OnTheMap.activity.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.BottomBarActivity;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.ChatMessage;
import com.wellalix.OnTheMap.data.StatusMessage;
import com.wellalix.OnTheMap.data.UserDialog;
import com.wellalix.OnTheMap.events.DataResultEvent;
import com.wellalix.OnTheMap.events.UserDialogEvent;
import com.wellalix.OnTheMap.fragments.ChatFragment;
import com.wellalix.OnTheMap.fragments.DialogsFragment;
import com.wellalix.OnTheMap.mvp.MvpContract;
import com.wellalix.OnTheMap.utils.Logger;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DialogsActivity extends BottomBarActivity implements DialogsContract.View {
    private static final String TAG = DialogsActivity.class.getName();

    /**
     * Both extras are optional. A null or empty id makes onCreate load the dialog list instead of
     * a chat.
     */
    public static void start(Context context, String userId, String username) {
        Intent intent = new Intent(context, DialogsActivity.class);
        intent.putExtra("interlocutorId", userId);
        intent.putExtra("interlocutorName", username);
        context.startActivity(intent);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_with_bottom_bar;
    }

    @Override
    protected final MvpContract.Presenter createPresenter() {
        return new DialogsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        String interlocutorId = null;
        String interlocutorName = null;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            interlocutorId = extras.getString("interlocutorId", null);
            interlocutorName = extras.getString("interlocutorName", null);
        }
        setTitle(R.string.messages);
        if (TextUtils.isEmpty(interlocutorId)) {
            ((DialogsContract.Presenter) this.presenter).loadDialogs();
            return;
        }
        // With a chat target, the menu flag is set and the home button shown. The chat fragment
        // itself arrives later through showChatMessages.
        this.menuInitialized = true;
        setHomeButtonVisible(true);
        openChat(interlocutorId, interlocutorName);
    }

    public final void openChat(String interlocutorId, String interlocutorName) {
        ((DialogsContract.Presenter) this.presenter).loadChatMessages(interlocutorId, interlocutorName);
    }

    public final void sendMessage(String interlocutorId, String text) {
        ((DialogsContract.Presenter) this.presenter).sendMessage(interlocutorId, text);
    }

    @Override
    public final void refreshDialogs() {
        // Reloads only while a dialogs fragment is found, so deleting from a lone chat does not
        // load the list.
        if (findFragment(DialogsFragment.TAG) != null) {
            ((DialogsContract.Presenter) this.presenter).loadDialogs();
        }
    }

    @Override
    public final void showChatMessages(List<ChatMessage> list, String interlocutorId, String interlocutorName, int offset) {
        boolean addToBackStack = false;
        // Offset 0 starts a fresh chat that replaces the current fragment. It goes on the back
        // stack only when the dialog list is visible, so Back returns to the list. A nonzero
        // offset appends to an existing chat fragment, and the items are dropped if none is found.
        if (offset == 0) {
            if (findVisibleFragment(DialogsFragment.TAG) != null) {
                addToBackStack = true;
            }
            replaceFragment(ChatFragment.newInstance(list, interlocutorId, interlocutorName), ChatFragment.TAG, addToBackStack);
            return;
        }
        ChatFragment chatFragment = (ChatFragment) findFragment(ChatFragment.TAG);
        if (chatFragment != null) {
            chatFragment.adapter.addItems(list);
        }
    }

    @Override
    public final void showDialogs(List<UserDialog> list) {
        // loadNewMessageCount runs on every list delivery. An existing list fragment is updated in
        // place. A new one is created only when no chat fragment exists, so a list reload while a
        // chat is open never replaces the chat.
        loadNewMessageCount();
        DialogsFragment dialogsFragment = (DialogsFragment) findFragment(DialogsFragment.TAG);
        if (dialogsFragment != null) {
            dialogsFragment.dialogs = list;
            dialogsFragment.adapter.setItems(list);
        } else if (findFragment(ChatFragment.TAG) == null) {
            replaceFragment(DialogsFragment.newInstance(list), DialogsFragment.TAG, false);
        }
    }

    @Override
    public final void onMessageSent(String message) {
        ChatFragment chatFragment = (ChatFragment) findFragment(ChatFragment.TAG);
        if (chatFragment != null) {
            chatFragment.newMessageEditText.setText("");
            // The input is cleared, then the sent text is added as going from this profile to the
            // chat's user.
            chatFragment.postMessage(message, AppPrefs.getProfileId(), chatFragment.userId);
        }
    }

    @Subscribe
    public void onClickDelUserDialog(UserDialogEvent event) {
        Logger.log(TAG, "onClickDelUserDialog");
        UserDialog dialog = event.dialog;
        if (dialog != null) {
            String userId = dialog.getUserId();
            ((DialogsContract.Presenter) this.presenter).deleteDialog(userId);
        }
    }

    @Subscribe
    public void onReceiveMessagePush(DataResultEvent event) {
        Logger.log(TAG, "onReceiveMessagePush");
        // Any push reloads the list when a dialogs fragment exists. The pushed text is added to
        // the chat only when its id equals the open chat's user id, and it is added as coming from
        // that user to this profile.
        if (findFragment(DialogsFragment.TAG) != null) {
            ((DialogsContract.Presenter) this.presenter).loadDialogs();
        }
        if (event.data != null) {
            StatusMessage statusMessage = event.data;
            ChatFragment chatFragment = (ChatFragment) findFragment(ChatFragment.TAG);
            if (chatFragment != null && statusMessage != null && statusMessage.id != null) {
                Logger.log(ChatFragment.TAG, "!!!!!!!!!pushMessage.getId() " + statusMessage.id);
                Logger.log(ChatFragment.TAG, "interlocutorId " + chatFragment.userId);
                if (chatFragment.userId.equals(statusMessage.id)) {
                    Logger.log(ChatFragment.TAG, "------------- addPushMessage --------------- " + statusMessage.id);
                    chatFragment.postMessage(statusMessage.message, statusMessage.id, AppPrefs.getProfileId());
                }
            }
        }
    }
}
