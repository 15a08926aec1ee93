/*
 * Holds the views of the event notification layout that has a separate background view. inflate
 * adds the layout into the given parent and then binds that parent, so the parent is the root.
 * bind needs four children: a plain background view, an emoji text view and two ConstraintLayouts.
 * If any is missing, it throws a NullPointerException naming that id.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class LayoutEventNotificationWithShadowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final EmojiTextView emojiTextView;

  @NonNull
  public final ConstraintLayout notification;

  @NonNull
  public final ConstraintLayout notificationBg;

  private LayoutEventNotificationWithShadowBinding(@NonNull View rootView,
      @NonNull View backgroundView, @NonNull EmojiTextView emojiTextView,
      @NonNull ConstraintLayout notification, @NonNull ConstraintLayout notificationBg) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.emojiTextView = emojiTextView;
    this.notification = notification;
    this.notificationBg = notificationBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventNotificationWithShadowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views become children of parent, and bind then searches parent for them.
    inflater.inflate(R.layout.layout_event_notification_with_shadow, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutEventNotificationWithShadowBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The ids are checked in the order below, and the first one absent ends the search.
    missingId: {
      // The resource id is named background_view while the field is backgroundView, so renaming
      // either one means updating this line.
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.emojiTextView;
      // The found view is cast to EmojiTextView at this assignment, so a plain TextView carrying
      // this id would cause a ClassCastException rather than the missing-view error.
      EmojiTextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.notification;
      ConstraintLayout notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.notification_bg;
      ConstraintLayout notificationBg = ViewBindings.findChildViewById(rootView, id);
      if (notificationBg == null) {
        break missingId;
      }

      return new LayoutEventNotificationWithShadowBinding(rootView, backgroundView, emojiTextView,
          notification, notificationBg);
    }
    // Runs only after a break, when id holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
