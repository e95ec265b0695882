/*
 * Packs a required Event into a Bundle and later unpacks it, along with an optional author, into
 * an EventFragment's fields. The constructor writes a boolean marker key next to each stored
 * value, and inject reads a value back only when its marker is present.
 */
package com.wellalix.OnTheMap.fragments.event;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.wellalix.OnTheMap.data.Event;

public final class EventFragmentBuilder {
    public static final ParcelerArgsBundler BUNDLER = new ParcelerArgsBundler();

    public final Bundle args;

    public EventFragmentBuilder(Event event) {
        args = new Bundle();
        // This marker tells inject that the event value was stored through BUNDLER.
        args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.event", true);

        BUNDLER.put("event", event, args);
    }

    public static void inject(EventFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        } else {
            // getBoolean returns false for an absent key, so a missing author marker leaves the
            // field unchanged.
            if (args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.author")) {
                fragment.author = BUNDLER.get("author", args);
            }

            // Here only the presence of the marker key is checked, whereas the author case checks
            // the marker's value.
            if (args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.event")) {
                fragment.event = BUNDLER.get("event", args);
            } else {
                throw new IllegalStateException("required argument event is not set");
            }
        }
    }
}
