/*
 * Copies the optional userInfo and event values from a MapFragment's arguments into its fields.
 * Each value is read only when its boolean marker key is true; these are the same keys that
 * MapFragment.newInstance writes.
 */
package com.wellalix.OnTheMap.fragments.map;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

public final class MapFragmentBuilder {
  /**
   * Also used by MapFragment.newInstance to write userInfo, so reads and writes go through one
   * bundler.
   */
  static final ParcelerArgsBundler BUNDLER = new ParcelerArgsBundler();

  final Bundle args = new Bundle();

  public static final void inject(MapFragment fragment) {
    Bundle args = fragment.getArguments();
    if(args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.userInfo")) {
      fragment.userInfo = BUNDLER.get("userInfo", args);
    }

    if(args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.event")) {
      fragment.event = BUNDLER.get("event", args);
    }

  }
}
