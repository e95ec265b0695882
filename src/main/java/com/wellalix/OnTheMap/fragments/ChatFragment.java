/*
 * Shows one conversation: the message list, the user id and the title come in as fragment
 * arguments. The send button passes the typed text to DialogsActivity.sendMessage, and the
 * fragment itself sends nothing. postMessage builds a message locally and appends it to the list,
 * switching to the UI thread first, so it can be called from any thread.
 */
package com.wellalix.OnTheMap.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.dialogs.DialogsActivity;
import com.wellalix.OnTheMap.adapters.ChatAdapter;
import com.wellalix.OnTheMap.data.ChatMessage;

import java.util.Date;
import java.util.List;

@FragmentWithArgs
public class ChatFragment extends BaseFragment {
    public static final String TAG = ChatFragment.class.getName();

    @Arg(bundler = ParcelerArgsBundler.class)
    List<ChatMessage> messages;
    /**
     * Passed as the first argument of DialogsActivity.sendMessage when sending.
     */
    @Arg
    public String userId;
    @Arg
    String title;

    @BindView(R.id.chat)
    RecyclerView chatView;
    @BindView(R.id.newMessageEditText)
    public EditText newMessageEditText;
    public ChatAdapter adapter = new ChatAdapter();

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        chatView.setAdapter(adapter);
        adapter.setItems(messages);
        setTitleText(title);
    }

    @OnClick(R.id.sendMessage)
    public void addNewMessage() {
        // The text is sent as it is, even if empty, and the field is not cleared here.
        String text = newMessageEditText.getText().toString();
        ((DialogsActivity) getActivity()).sendMessage(userId, text);
    }

    /**
     * Here userId fills the sender and toUserId the recipient; it is a parameter, not the userId
     * field. The date is the device's current time.
     */
    public final void postMessage(String text, String userId, String toUserId) {
        ChatMessage message = new ChatMessage();
        message.setUserIdFrom(userId);
        message.setUserIdTo(toUserId);
        message.setBody(text);
        message.setDate(new Date());
        // Append the message and scroll to it on the UI thread
        getActivity().runOnUiThread(() -> {
            adapter.addMessage(message);
            // Scrolls to the last index; with 5 items after the append, that is position 4.
            chatView.getLayoutManager().scrollToPosition(adapter.getItemCount() - 1);
        });
    }

    public static ChatFragment newInstance(List<ChatMessage> items, String userId, String title) {
        // The builder's arguments must follow the order list, user id, title.
        ChatFragmentBuilder builder = new ChatFragmentBuilder(items, userId, title);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(builder.args);
        return fragment;
    }
}
