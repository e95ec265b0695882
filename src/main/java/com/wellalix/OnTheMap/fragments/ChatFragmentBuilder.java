/*
 * Fills the arguments bundle for ChatFragment with a message list, the other user's id and that
 * user's name, and inject copies them into the fragment's fields. The message list goes through
 * the Parceler bundler with a boolean marker key, while both strings are stored directly under
 * plain keys.
 */
package com.wellalix.OnTheMap.fragments;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.wellalix.OnTheMap.data.ChatMessage;

import java.util.List;

public final class ChatFragmentBuilder {
  /**
   * Shared by put and get so the list is read back in the same form it was written.
   */
  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();

  final Bundle args = new Bundle();

  public ChatFragmentBuilder(List<ChatMessage> chatMessages, String interlocutorId, String interlocutorName) {
    // The marker is what inject looks for. The list itself sits under the bundler's own key.
    args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.chatMessages", true);
    bundler.put("chatMessages", chatMessages, args);
    // putString keeps the key even for a null value, so a null id or name still passes inject's
    // containsKey check and reaches the field as null.
    args.putString("interlocutorId", interlocutorId);
    args.putString("interlocutorName", interlocutorName);
  }

  /**
   * Injects the arguments from the fragment's arguments bundle into its fields.
   * @param f Your instance of type {@link com.wellalix.OnTheMap.fragments.ChatFragment}
   * @throws IllegalStateException If no arguments are set or a required argument is missing
   */
  @SuppressWarnings("all")
  public static final void inject(com.wellalix.OnTheMap.fragments.ChatFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
      // Thrown when no bundle was set. Each of the three arguments is checked in turn below.
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("interlocutorName")) {
      throw new IllegalStateException("required argument interlocutorName is not set");
    }
    // The name argument lands in title and the id argument in userId. The fragment's field names
    // differ from the argument keys.
    f.title = args.getString("interlocutorName");

    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.chatMessages")) {
      throw new IllegalStateException("required argument chatMessages is not set");
    }
    f.messages = (List<ChatMessage>) bundler.get("chatMessages", args);

    if (!args.containsKey("interlocutorId")) {
      throw new IllegalStateException("required argument interlocutorId is not set");
    }
    f.userId = args.getString("interlocutorId");
  }
}
