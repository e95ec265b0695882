/*
 * Carries the required UserInfo argument of FirstSettingsFragment. The constructor stores it under
 * "userInfo" via the Parceler bundler, together with a boolean flag key that marks it as given,
 * and inject restores it into the fragment's userInfo field.
 */
package com.wellalix.OnTheMap.fragments;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.wellalix.OnTheMap.data.UserInfo;

public final class FirstSettingsFragmentBuilder {
  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();

  final Bundle arguments = new Bundle();

  public FirstSettingsFragmentBuilder(UserInfo userInfo) {
    // The flag is written first, whatever userInfo holds; inject's required check looks only at
    // this key.
    arguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.userInfo", true);
    bundler.put("userInfo", userInfo, arguments);
  }

  /**
   * Injects the arguments from the fragment's arguments bundle into its fields.
   * @param f Your instance of type {@link com.wellalix.OnTheMap.fragments.FirstSettingsFragment}
   * @throws IllegalStateException If no arguments are set or a required argument is missing
   */
  @SuppressWarnings("all")
  public static final void inject(com.wellalix.OnTheMap.fragments.FirstSettingsFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.userInfo")) {
      // Arguments that exist but were not made by this builder lack the flag and end here.
      throw new IllegalStateException("required argument userInfo is not set");
    }
    // The cast relies on the bundler returning the UserInfo stored under the same "userInfo" key.
    f.userInfo = (UserInfo) bundler.get("userInfo", args);
  }
}
