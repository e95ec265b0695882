/*
 * Builds ProfileFragment instances from a required UserInfo and an optional layoutId, both kept in
 * one Bundle that build attaches as the fragment's arguments. inject later copies them back into
 * the fragment's fields, reading layoutId only when present and requiring the userInfo flag.
 */
package com.wellalix.OnTheMap.fragments;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.wellalix.OnTheMap.data.UserInfo;

public final class ProfileFragmentBuilder {
  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();

  final Bundle args = new Bundle();

  public ProfileFragmentBuilder(UserInfo userInfo) {
    args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.userInfo", true);
    bundler.put("userInfo", userInfo, args);
  }

  /**
   * Optional and chainable; calling it twice keeps the last value, since putInt replaces the key.
   */
  public ProfileFragmentBuilder layoutId(int layoutId) {
    args.putInt("layoutId", layoutId);
    return this;
  }

  /**
   * Injects the arguments from the fragment's arguments bundle into its fields.
   * @param f Your instance of type {@link com.wellalix.OnTheMap.fragments.ProfileFragment}
   * @throws IllegalStateException If no arguments are set or a required argument is missing
   */
  @SuppressWarnings("all")
  public static final void inject(com.wellalix.OnTheMap.fragments.ProfileFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Without the key, the fragment's layoutId keeps whatever value the fragment gave it.
    if (args.containsKey("layoutId")) {
      f.layoutId = args.getInt("layoutId");
    }

    // Checked after layoutId, so a missing userInfo still throws even when layoutId was set.
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.userInfo")) {
      throw new IllegalStateException("required argument userInfo is not set");
    }
    f.userInfo = (UserInfo) bundler.get("userInfo", args);
  }

  /**
   * Creates the fragment with its no-argument constructor and attaches args; userInfo is always
   * present here because the only constructor fills it.
   */
  public ProfileFragment build() {
    ProfileFragment fragment = new ProfileFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
