/*
 * Holds an ErrorMessage in a public, non-final item field given at construction.
 */
package com.wellalix.OnTheMap.events;

import com.wellalix.OnTheMap.data.ErrorMessage;

public class ItemEvent {

    public ItemEvent(ErrorMessage message) {
        this.item = message;
    }

    public ErrorMessage item;
}
