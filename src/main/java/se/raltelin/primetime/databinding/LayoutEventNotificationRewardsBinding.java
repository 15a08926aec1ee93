/*
 * Holds the views of the rewards notification layout in final fields, so callers need no id
 * lookups of their own. inflate adds the layout's views straight into a given parent and then
 * binds that same parent, so the parent becomes the root. bind looks up each required child in a
 * fixed order. It wraps the header button view in a nested ItemTrophyButtonBinding and throws a
 * NullPointerException naming the first id it cannot find.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class LayoutEventNotificationRewardsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView emojiTextView;

  @NonNull
  public final ItemTrophyButtonBinding headerButton;

  @NonNull
  public final ConstraintLayout mainNotification;

  @NonNull
  public final ConstraintLayout notification;

  @NonNull
  public final TextView textTotalUser;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so bind is the only way to get an instance, and every field holds a view that was
   * actually found.
   */
  private LayoutEventNotificationRewardsBinding(@NonNull View rootView,
      @NonNull TextView emojiTextView, @NonNull ItemTrophyButtonBinding headerButton,
      @NonNull ConstraintLayout mainNotification, @NonNull ConstraintLayout notification,
      @NonNull TextView textTotalUser, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.emojiTextView = emojiTextView;
    this.headerButton = headerButton;
    this.mainNotification = mainNotification;
    this.notification = notification;
    this.textTotalUser = textTotalUser;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventNotificationRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the layout's views to parent and
    // returns parent, so the return value is not needed here.
    inflater.inflate(R.layout.layout_event_notification_rewards, parent);
    // The parent is the root, so getRoot returns the container, which may also hold views from
    // outside this layout.
    return bind(parent);
  }

  @NonNull
  public static LayoutEventNotificationRewardsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The first missing view in this order is the one reported, even if later ones are missing
    // too.
    missingId: {
      id = R.id.emojiTextView;
      TextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.headerButton;
      View headerButton = ViewBindings.findChildViewById(rootView, id);
      if (headerButton == null) {
        break missingId;
      }
      // Only the wrapper built from the header view is stored; the raw View is not kept in a
      // field.
      ItemTrophyButtonBinding binding_headerButton = ItemTrophyButtonBinding.bind(headerButton);

      id = R.id.mainNotification;
      ConstraintLayout mainNotification = ViewBindings.findChildViewById(rootView, id);
      if (mainNotification == null) {
        break missingId;
      }

      id = R.id.notification;
      ConstraintLayout notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.textTotalUser;
      TextView textTotalUser = ViewBindings.findChildViewById(rootView, id);
      if (textTotalUser == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new LayoutEventNotificationRewardsBinding(rootView, emojiTextView, binding_headerButton,
          mainNotification, notification, textTotalUser, textViewTitle);
    }
    // getResourceName turns the int id into its full name, such as
    // se.raltelin.primetime:id/textTotalUser, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
