/*
 * Binds a lifeline reward notification whose views are inflated straight into a required parent,
 * which then serves as the binding's root. inflate checks the parent, adds the layout to it, and
 * calls bind on that parent. bind resolves an emoji text view, a nested lifeline bubble binding, a
 * notification ConstraintLayout and a title, in that order. A missing view stops it with a
 * NullPointerException naming that id.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class LayoutEventNotificationLifelineRewardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EmojiTextView emojiTextView;

  /**
   * A nested binding whose inner views are reached through this object's own fields.
   */
  @NonNull
  public final ViewLifelineBubbleBinding layoutLifeline;

  @NonNull
  public final ConstraintLayout notification;

  @NonNull
  public final TextView textViewTitle;

  private LayoutEventNotificationLifelineRewardBinding(@NonNull View rootView,
      @NonNull EmojiTextView emojiTextView, @NonNull ViewLifelineBubbleBinding layoutLifeline,
      @NonNull ConstraintLayout notification, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.emojiTextView = emojiTextView;
    this.layoutLifeline = layoutLifeline;
    this.notification = notification;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventNotificationLifelineRewardBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected at once, since the layout can only be inflated into a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the layout to it.
    inflater.inflate(R.layout.layout_event_notification_lifeline_reward, parent);
    // The parent is bound, so it becomes getRoot's result and the scope of every lookup.
    return bind(parent);
  }

  @NonNull
  public static LayoutEventNotificationLifelineRewardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in 'id' for the error message.
    int id;
    missingId: {
      id = R.id.emojiTextView;
      EmojiTextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.layoutLifeline;
      // Fetched as a plain View and handed to the nested binding, which casts and checks its own
      // children.
      View layoutLifeline = ViewBindings.findChildViewById(rootView, id);
      if (layoutLifeline == null) {
        break missingId;
      }
      // ViewLifelineBubbleBinding.bind may throw for its own missing views before notification and
      // textViewTitle are checked here.
      ViewLifelineBubbleBinding binding_layoutLifeline = ViewLifelineBubbleBinding.bind(layoutLifeline);

      id = R.id.notification;
      ConstraintLayout notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups and the nested bind have succeeded.
      return new LayoutEventNotificationLifelineRewardBinding(rootView, emojiTextView,
          binding_layoutLifeline, notification, textViewTitle);
    }
    // id holds the failed lookup, so the exception names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
