/*
 * Stores the list of users for SearchUserResultFragment in a Bundle through the Parceler bundler
 * and restores it in inject; a flag key written alongside the list guards the read.
 */
package com.wellalix.OnTheMap.fragments;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.wellalix.OnTheMap.data.UserInfo;

import java.util.List;

public final class SearchUserResultFragmentBuilder {
  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();

  /**
   * Public, so callers outside this package can take the Bundle and set it as the fragment's
   * arguments themselves.
   */
  public final Bundle args = new Bundle();

  public SearchUserResultFragmentBuilder(List<UserInfo> users) {
    args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.users", true);
    bundler.put("users", users, args);
  }

  /**
   * Injects the arguments from the fragment's arguments bundle into its fields.
   * @param f Your instance of type {@link com.wellalix.OnTheMap.fragments.SearchUserResultFragment}
   * @throws IllegalStateException If no arguments are set or a required argument is missing
   */
  @SuppressWarnings("all")
  public static final void inject(com.wellalix.OnTheMap.fragments.SearchUserResultFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.users")) {
      throw new IllegalStateException("required argument users is not set");
    }
    // Generic types are erased, so this cast checks only that the value is a List; its elements
    // are taken as UserInfo exactly as they were stored.
    f.users = (List<UserInfo>) bundler.get("users", args);
  }
}
