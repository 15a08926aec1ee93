/*
 * Wraps the empty-friends layout, exposing an emoji text, a search-empty text and two nested
 * bindings for included sections. bind looks up plain views by ID, then binds each included
 * section with its own binding type. A missing child of a nested section therefore fails inside
 * that type's bind, not here. The root must be a LinearLayout, and the private constructor
 * receives every part only after all checks pass.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ItemNoFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiTextView emojiTextView;

  /**
   * Holds a nested binding rather than a view; its own getRoot gives the included layout's root.
   */
  @NonNull
  public final ItemChallengeInviteFriendsBinding layoutInvite;

  @NonNull
  public final ItemChallengePhonebookBinding layoutPhonebook;

  @NonNull
  public final TextView textViewSearchEmpty;

  /**
   * Private; only bind creates instances, after both nested bindings were built.
   */
  private ItemNoFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiTextView emojiTextView, @NonNull ItemChallengeInviteFriendsBinding layoutInvite,
      @NonNull ItemChallengePhonebookBinding layoutPhonebook,
      @NonNull TextView textViewSearchEmpty) {
    this.rootView = rootView;
    this.emojiTextView = emojiTextView;
    this.layoutInvite = layoutInvite;
    this.layoutPhonebook = layoutPhonebook;
    this.textViewSearchEmpty = textViewSearchEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is this layout's root. A true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_no_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoFriendsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID left in id.
    int id;
    // Order: emojiTextView, layoutInvite, layoutPhonebook, textViewSearchEmpty. The first missing
    // one stops the block with id set to it.
    missingId: {
      id = R.id.emojiTextView;
      EmojiTextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.layoutInvite;
      // Found as a plain View, because the nested bind does its own typing of the included root.
      View layoutInvite = ViewBindings.findChildViewById(rootView, id);
      if (layoutInvite == null) {
        break missingId;
      }
      // Runs before the later lookups. If the invite section lacks one of its children, its bind
      // throws and layoutPhonebook and textViewSearchEmpty are never searched.
      ItemChallengeInviteFriendsBinding binding_layoutInvite = ItemChallengeInviteFriendsBinding.bind(layoutInvite);

      id = R.id.layoutPhonebook;
      View layoutPhonebook = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhonebook == null) {
        break missingId;
      }
      // Same as the invite section: a failure inside the phonebook section's bind throws before
      // textViewSearchEmpty is looked up.
      ItemChallengePhonebookBinding binding_layoutPhonebook = ItemChallengePhonebookBinding.bind(layoutPhonebook);

      id = R.id.textViewSearchEmpty;
      TextView textViewSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textViewSearchEmpty == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemNoFriendsBinding((LinearLayout) rootView, emojiTextView,
          binding_layoutInvite, binding_layoutPhonebook, textViewSearchEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
