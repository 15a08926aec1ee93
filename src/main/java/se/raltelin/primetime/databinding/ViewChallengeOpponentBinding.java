/*
 * Binds the view_challenge_opponent layout, whose root must be a FrameLayout, to typed references
 * for one image, two plain text views and one EmojiTextView. Both inflate overloads end in bind,
 * and bind can also be handed a root that is already inflated. bind resolves each child once and
 * stores it in a final field, so later changes to the view tree do not update these fields.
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

public final class ViewChallengeOpponentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewButton;

  @NonNull
  public final TextView textViewName;

  /**
   * Declared as EmojiTextView, so the layout must use that class for this id; otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EmojiTextView textViewResult;

  private ViewChallengeOpponentBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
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
  public static ViewChallengeOpponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChallengeOpponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. A given parent only supplies layout params, and the next step attaches the root by
    // hand. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_challenge_opponent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChallengeOpponentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported.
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

      // The cast needs a FrameLayout root; any other root type throws ClassCastException here,
      // after every child was found.
      return new ViewChallengeOpponentBinding((FrameLayout) rootView, imageView, textViewButton,
          textViewName, textViewResult);
    }
    // Reached only through break, with id still set to the child that was not found;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
