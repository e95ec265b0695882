/*
 * Writes a UserInfo into a fragment arguments bundle through ParcelerArgsBundler and reads it back
 * into UserEventsFragment.user. A separate boolean key records that the user was put, so inject
 * can tell a missing argument apart from a null value.
 */
package com.wellalix.OnTheMap.fragments.user_events;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.wellalix.OnTheMap.data.UserInfo;

public final class UserEventsFragmentBuilder {
  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();

  public final Bundle args = new Bundle();

  public UserEventsFragmentBuilder(UserInfo user) {
    args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.user", true);
    bundler.put("user", user, args);
  }

  public static final void inject(UserEventsFragment receiver) {
    Bundle args = receiver.getArguments();
    // A missing bundle and a missing flag key both throw IllegalStateException, so user is never
    // silently left unset.
    if (args == null) throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.user")) throw new IllegalStateException("required argument user is not set");

    receiver.user = (UserInfo) bundler.get("user", args);
  }
}
