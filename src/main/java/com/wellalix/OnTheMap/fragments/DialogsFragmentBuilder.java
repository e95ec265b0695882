package com.wellalix.OnTheMap.fragments;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.wellalix.OnTheMap.data.UserDialog;

import java.util.List;

/**
 * The constructor's dialogs list is stored under "userDialogs". inject reads that same key into
 * DialogsFragment.dialogs.
 */
public final class DialogsFragmentBuilder {
  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();

  final Bundle args = new Bundle();

  public DialogsFragmentBuilder(List<UserDialog> dialogs) {
    args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.userDialogs", true);
    bundler.put("userDialogs", dialogs, args);
  }

  /**
   * Injects the arguments from the fragment's arguments bundle into its fields.
   * @param f Your instance of type {@link com.wellalix.OnTheMap.fragments.DialogsFragment}
   * @throws IllegalStateException If no arguments are set or a required argument is missing
   */
  @SuppressWarnings("all")
  public static final void inject(com.wellalix.OnTheMap.fragments.DialogsFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Only the marker key's presence is checked, not the stored value.
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.userDialogs")) {
      throw new IllegalStateException("required argument userDialogs is not set");
    }
    f.dialogs = (List<UserDialog>) bundler.get("userDialogs", args);
  }
}
