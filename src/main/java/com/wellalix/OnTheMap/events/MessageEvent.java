/*
 * Holds a text message in a public field that stays reassignable after construction.
 */
package com.wellalix.OnTheMap.events;

public final class MessageEvent {

    public MessageEvent(String msg) {
        this.message = msg;
    }

    public String message;

}
