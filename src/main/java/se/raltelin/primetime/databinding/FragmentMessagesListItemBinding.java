/*
 * Binds the fragment_messages_list_item layout, giving typed access to a player image, a message
 * text view and a username text view. Both inflate methods inflate the layout and pass its root to
 * bind, which looks up the three ids in order. It returns an instance only when all are present;
 * otherwise it throws, naming the missing id.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

/**
 * All three view fields are set only from bind after successful lookups, so none is null. The
 * message field is typed EmojiTextView, so a plain TextView under that id fails on the cast.
 */
public final class FragmentMessagesListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewPlayer;

  @NonNull
  public final EmojiTextView textViewMessageContent;

  @NonNull
  public final TextView textViewUsername;

  private FragmentMessagesListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewPlayer, @NonNull EmojiTextView textViewMessageContent,
      @NonNull TextView textViewUsername) {
    this.rootView = rootView;
    this.imageViewPlayer = imageViewPlayer;
    this.textViewMessageContent = textViewMessageContent;
    this.textViewUsername = textViewUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is left to the explicit addView below. That
    // step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_messages_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order imageViewPlayer, textViewMessageContent, textViewUsername; if
    // several are missing, only the first of these is reported.
    missingId: {
      id = R.id.imageViewPlayer;
      ImageView imageViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayer == null) {
        break missingId;
      }

      id = R.id.textViewMessageContent;
      EmojiTextView textViewMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessageContent == null) {
        break missingId;
      }

      id = R.id.textViewUsername;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root of the wrong class surfaces
      // as ClassCastException, not as a missing-view error.
      return new FragmentMessagesListItemBinding((ConstraintLayout) rootView, imageViewPlayer,
          textViewMessageContent, textViewUsername);
    }
    // Reached only through a break, when id holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
