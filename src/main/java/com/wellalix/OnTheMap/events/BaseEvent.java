/*
 * Empty class carrying no state; only its type can be matched on.
 */
package com.wellalix.OnTheMap.events;

public class BaseEvent {
}
