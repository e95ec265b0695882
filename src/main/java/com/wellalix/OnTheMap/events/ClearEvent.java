/*
 * Final event with no fields; its type alone is the signal.
 */
package com.wellalix.OnTheMap.events;

public final class ClearEvent {
}
