/*
 * Binds the item_challenge_phonebook layout, a FrameLayout root whose one required child is an
 * EmojiTextView, to typed fields. Each inflate overload ends in bind, which looks that child up by
 * ID and fails with NullPointerException if it is absent.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ItemChallengePhonebookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmojiTextView textViewButton;

  private ItemChallengePhonebookBinding(@NonNull FrameLayout rootView,
      @NonNull EmojiTextView textViewButton) {
    this.rootView = rootView;
    this.textViewButton = textViewButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChallengePhonebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChallengePhonebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the value handed to bind is the layout's own root,
    // not the parent.
    View root = inflater.inflate(R.layout.item_challenge_phonebook, parent, false);
    // A null parent together with attachToParent true fails at addView, so callers that attach
    // must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChallengePhonebookBinding bind(@NonNull View rootView) {
    // Only this one ID is looked up; a view with that ID but not of class EmojiTextView fails with
    // ClassCastException instead of the missing-view message.
    int id = R.id.textViewButton;
    EmojiTextView textViewButton = ViewBindings.findChildViewById(rootView, id);
    if (textViewButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root of the layout to be a FrameLayout.
    return new ItemChallengePhonebookBinding((FrameLayout) rootView, textViewButton);
  }
}
