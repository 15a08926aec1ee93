/*
 * Binds the item_challenge_invite_friends layout, a FrameLayout root with a single EmojiTextView
 * child, to typed fields. The inflate overloads inflate the layout and pass its root to bind. bind
 * finds the one child or throws NullPointerException naming its ID.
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

public final class ItemChallengeInviteFriendsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmojiTextView textViewButton;

  private ItemChallengeInviteFriendsBinding(@NonNull FrameLayout rootView,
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
  public static ItemChallengeInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChallengeInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent; attaching,
    // if requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_challenge_invite_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChallengeInviteFriendsBinding bind(@NonNull View rootView) {
    // With a single required child, the check is done inline instead of in a labeled block; a
    // missing view yields a message ending in the package:id/textViewButton resource name.
    int id = R.id.textViewButton;
    EmojiTextView textViewButton = ViewBindings.findChildViewById(rootView, id);
    if (textViewButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root to be a FrameLayout.
    return new ItemChallengeInviteFriendsBinding((FrameLayout) rootView, textViewButton);
  }
}
