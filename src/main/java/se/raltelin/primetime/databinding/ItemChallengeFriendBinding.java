/*
 * Binds the item_challenge_friend layout, a FrameLayout root with an ImageView, four TextViews and
 * one EmojiTextView, to typed fields. Inflation goes through the three-argument inflate, which
 * adds the root to the parent only on request and then calls bind. bind resolves the six children
 * in order and throws NullPointerException naming the first ID it cannot find.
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

public final class ItemChallengeFriendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewButton;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewNo;

  /**
   * Unlike the other text fields, this one is typed EmojiTextView, so the view in the layout with
   * ID textViewResult must be of that class.
   */
  @NonNull
  public final EmojiTextView textViewResult;

  @NonNull
  public final TextView textViewYes;

  private ItemChallengeFriendBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView textViewButton, @NonNull TextView textViewName, @NonNull TextView textViewNo,
      @NonNull EmojiTextView textViewResult, @NonNull TextView textViewYes) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textViewButton = textViewButton;
    this.textViewName = textViewName;
    this.textViewNo = textViewNo;
    this.textViewResult = textViewResult;
    this.textViewYes = textViewYes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChallengeFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChallengeFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, which keeps the returned view the layout
    // root while the parent still provides layout parameters.
    View root = inflater.inflate(R.layout.item_challenge_friend, parent, false);
    // parent must be non-null whenever attachToParent is true; the one-argument inflate avoids
    // this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChallengeFriendBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its lookup; on a break, id names the view that was missing.
    // For example, with textViewName absent, the error names textViewName even if later views also
    // exist.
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

      id = R.id.textViewNo;
      TextView textViewNo = ViewBindings.findChildViewById(rootView, id);
      if (textViewNo == null) {
        break missingId;
      }

      id = R.id.textViewResult;
      EmojiTextView textViewResult = ViewBindings.findChildViewById(rootView, id);
      if (textViewResult == null) {
        break missingId;
      }

      id = R.id.textViewYes;
      TextView textViewYes = ViewBindings.findChildViewById(rootView, id);
      if (textViewYes == null) {
        break missingId;
      }

      // All six children were found; the cast requires the root to be a FrameLayout.
      return new ItemChallengeFriendBinding((FrameLayout) rootView, imageView, textViewButton,
          textViewName, textViewNo, textViewResult, textViewYes);
    }
    // getResourceName converts the ID into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
