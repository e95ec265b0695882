/*
 * Assigns chatView and newMessageEditText and wires the send button to ChatFragment.addNewMessage
 * through Butter Knife's DebouncingOnClickListener, which suppresses rapid repeated clicks.
 * Required lookups throw if an id is missing or has the wrong type.
 */
package com.wellalix.OnTheMap.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellalix.OnTheMap.R;

public class ChatFragment_ViewBinding<T extends ChatFragment> implements Unbinder {
    protected T target;

    private View sendView;

    public ChatFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.chatView = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chatView'", RecyclerView.class);
        target.newMessageEditText = Utils.findRequiredViewAsType(source, R.id.newMessageEditText, "field 'newMessageEditText'", EditText.class);

        sendView = Utils.findRequiredView(source, R.id.sendMessage, "method 'addNewMessage'");
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                // Calls the final constructor parameter, not the target field that unbind clears.
                target.addNewMessage();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws; this clears only target and leaves sendView's listener attached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
