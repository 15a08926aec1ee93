/*
 * Holds the views of the streak notification layout, which has an upper and a lower section, in
 * final fields. inflate puts the layout's views directly into the caller's parent and then binds
 * that parent, so the root is the container rather than a new view. bind looks up eight required
 * children in a fixed order and builds the instance only when all are present. Otherwise it throws
 * a NullPointerException that names the first missing id.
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

public final class LayoutEventNotificationStreakBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView emojiTextView;

  @NonNull
  public final ConstraintLayout notification;

  @NonNull
  public final TextView textLower;

  @NonNull
  public final TextView textTotalUser;

  @NonNull
  public final TextView textUpper;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Only bind calls this, after every lookup has returned non-null, so all public fields are
   * always filled.
   */
  private LayoutEventNotificationStreakBinding(@NonNull View rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView emojiTextView,
      @NonNull ConstraintLayout notification, @NonNull TextView textLower,
      @NonNull TextView textTotalUser, @NonNull TextView textUpper,
      @NonNull TextView textViewTitle, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.emojiTextView = emojiTextView;
    this.notification = notification;
    this.textLower = textLower;
    this.textTotalUser = textTotalUser;
    this.textUpper = textUpper;
    this.textViewTitle = textViewTitle;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventNotificationStreakBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a clear "parent" message, because without a parent there would be
    // nothing to attach to or bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent because a parent is given and no attach flag is passed.
    inflater.inflate(R.layout.layout_event_notification_streak, parent);
    // Binding runs on parent, since the inflated views now sit inside it.
    return bind(parent);
  }

  @NonNull
  public static LayoutEventNotificationStreakBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in field-name order. If textLower and topLayout were both absent, the loop would
    // stop at textLower and only that id would appear in the message.
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.emojiTextView;
      TextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.notification;
      ConstraintLayout notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.textLower;
      TextView textLower = ViewBindings.findChildViewById(rootView, id);
      if (textLower == null) {
        break missingId;
      }

      id = R.id.textTotalUser;
      TextView textTotalUser = ViewBindings.findChildViewById(rootView, id);
      if (textTotalUser == null) {
        break missingId;
      }

      id = R.id.textUpper;
      TextView textUpper = ViewBindings.findChildViewById(rootView, id);
      if (textUpper == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new LayoutEventNotificationStreakBinding(rootView, bottomLayout, emojiTextView,
          notification, textLower, textTotalUser, textUpper, textViewTitle, topLayout);
    }
    // Builds the readable resource name for the id recorded just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
