/*
 * Holds direct references to the views of a FrameLayout-rooted player row inflated from
 * R.layout.item_challenge_player: an image, a button text, a name text and an emoji-capable result
 * text, so callers avoid repeated view lookups. Both inflate overloads end in bind, which is the
 * only caller of the private constructor. As a result, any instance has all four views non-null.
 * Callers inflate once, keep the binding, and add getRoot to the container that shows the row.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ItemChallengePlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewButton;

  @NonNull
  public final TextView textViewName;

  /**
   * Typed as EmojiTextView so the result can render emoji through the androidx emoji library; the
   * layout view under this id must be of that type, or bind fails with a ClassCastException.
   */
  @NonNull
  public final EmojiTextView textViewResult;

  private ItemChallengePlayerBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView textViewButton, @NonNull TextView textViewName,
      @NonNull EmojiTextView textViewResult) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textViewButton = textViewButton;
    this.textViewName = textViewName;
    this.textViewResult = textViewResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChallengePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChallengePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so parent only supplies layout params; when
    // attachToParent is true the view is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_challenge_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChallengePlayerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textViewButton;
      TextView textViewButton = ViewBindings.findChildViewById(rootView, id);
      if (textViewButton == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewResult;
      EmojiTextView textViewResult = ViewBindings.findChildViewById(rootView, id);
      if (textViewResult == null) {
        break missingId;
      }

      return new ItemChallengePlayerBinding((FrameLayout) rootView, imageView, textViewButton,
          textViewName, textViewResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
