/*
 * Binds the view_gameresults_reward_lifeline layout, whose ConstraintLayout root holds an emoji
 * text view, a title and a nested lifeline bubble. The bubble is exposed as a
 * ViewLifelineBubbleBinding, built by passing the view found under layoutLifeline to that class's
 * bind, so its own children are resolved inside that subtree. A missing id in either binding
 * throws NullPointerException naming that id.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ViewGameresultsRewardLifelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view; the bubble's root view is reached through
   * layoutLifeline.getRoot().
   */
  @NonNull
  public final ViewLifelineBubbleBinding layoutLifeline;

  @NonNull
  public final EmojiTextView textViewEmoji;

  @NonNull
  public final TextView textViewTitle;

  private ViewGameresultsRewardLifelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewLifelineBubbleBinding layoutLifeline, @NonNull EmojiTextView textViewEmoji,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.layoutLifeline = layoutLifeline;
    this.textViewEmoji = textViewEmoji;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameresultsRewardLifelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGameresultsRewardLifelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gameresults_reward_lifeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGameresultsRewardLifelineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.layoutLifeline;
      // Fetched as plain View because only the nested bind uses it, and that bind casts it to
      // ConstraintLayout.
      View layoutLifeline = ViewBindings.findChildViewById(rootView, id);
      if (layoutLifeline == null) {
        break missingId;
      }
      // Runs before textViewEmoji and textViewTitle are checked. A child missing inside the
      // bubble, such as imageViewLifeline, is therefore reported first, by the exception thrown
      // from the nested bind.
      ViewLifelineBubbleBinding binding_layoutLifeline = ViewLifelineBubbleBinding.bind(layoutLifeline);

      id = R.id.textViewEmoji;
      EmojiTextView textViewEmoji = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmoji == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout. The nested binding goes in whole, so callers reach
      // the bubble's children as layoutLifeline.imageViewLifeline and so on.
      return new ViewGameresultsRewardLifelineBinding((ConstraintLayout) rootView,
          binding_layoutLifeline, textViewEmoji, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
