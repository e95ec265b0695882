package com.wellalix.OnTheMap.fragments;

import com.wellalix.OnTheMap.data.ChatMessage;

/**
 * Holds one message and passes it to ChatFragment.postMessage when run. Both references are fixed
 * at creation, so it can be posted and run later.
 */
final class ChatMessageRunnable implements Runnable {

    private final ChatFragment fragment;
    private final ChatMessage message;

    private ChatMessageRunnable(ChatFragment fragment, ChatMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    public static Runnable create(ChatFragment fragment, ChatMessage message) {
        return new ChatMessageRunnable(fragment, message);
    }

    @Override
    public final void run() {
        fragment.postMessage(message.getBody(), message.getUserIdFrom(), message.getUserIdTo());
    }
}
