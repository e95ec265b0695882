/*
 * Packs a friends list and one user into a fragment arguments bundle, and inject reads them back
 * into ChangeVisibilityStatusFragment. Both values are written through the Parceler bundler.
 * Beside each one a boolean marker key is stored, and inject checks that key to decide whether the
 * argument was set.
 */
package com.wellalix.OnTheMap.fragments;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.wellalix.OnTheMap.data.UserInfo;

import java.util.List;

public final class ChangeVisibilityStatusFragmentBuilder {
  /**
   * One static bundler does both put and get, so both sides use the same stored form.
   */
  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();

  /**
   * Package-private, so callers can hand this bundle to a fragment's setArguments.
   */
  final Bundle args = new Bundle();

  public ChangeVisibilityStatusFragmentBuilder(List<UserInfo> friends, UserInfo userInfo) {
    // inject tests this marker key, not the bundler's "friends" key. A bundle that lacks the
    // marker counts as missing the argument.
    args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.friends", true);
    bundler.put("friends", friends, args);
    args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.userInfo", true);
    bundler.put("userInfo", userInfo, args);
  }

  /**
   * Injects the arguments from the fragment's arguments bundle into its fields.
   * @param f Your instance of type {@link com.wellalix.OnTheMap.fragments.ChangeVisibilityStatusFragment}
   * @throws IllegalStateException If no arguments are set or a required argument is missing
   */
  @SuppressWarnings("all")
  public static final void inject(com.wellalix.OnTheMap.fragments.ChangeVisibilityStatusFragment f) {
    Bundle args = f.getArguments();
    // Thrown when the fragment was made without a bundle at all. Each missing argument below
    // throws too.
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.userInfo")) {
      throw new IllegalStateException("required argument userInfo is not set");
    }
    // The "userInfo" argument goes into field user, and "friends" goes into field users.
    f.user = (UserInfo) bundler.get("userInfo", args);

    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.friends")) {
      throw new IllegalStateException("required argument friends is not set");
    }
    f.users = (List<UserInfo>) bundler.get("friends", args);
  }
}
