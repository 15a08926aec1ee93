/*
 * Binds a notification layout whose views are inflated directly into a caller-supplied parent.
 * inflate requires that parent, adds the layout to it, and then binds the parent itself. The
 * binding's root is therefore the parent, typed as plain View. bind finds an emoji text view and a
 * notification ConstraintLayout by id, and throws a NullPointerException naming the first one
 * missing. There is no detached inflate and no attach flag.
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

public final class LayoutEventNotificationBinding implements ViewBinding {
  /**
   * Typed View, not ConstraintLayout, because it holds whatever view bind was given; for inflate,
   * that is the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EmojiTextView emojiTextView;

  @NonNull
  public final ConstraintLayout notification;

  private LayoutEventNotificationBinding(@NonNull View rootView,
      @NonNull EmojiTextView emojiTextView, @NonNull ConstraintLayout notification) {
    this.rootView = rootView;
    this.emojiTextView = emojiTextView;
    this.notification = notification;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a NullPointerException named parent, because this layout has no detached
    // form.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the layout's views become part of
    // parent right away.
    inflater.inflate(R.layout.layout_event_notification, parent);
    // The parent, not the inflated result, is bound, so the lookups search within parent.
    return bind(parent);
  }

  @NonNull
  public static LayoutEventNotificationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in 'id' for the error message.
    int id;
    // Breaking out skips the constructor, leaving id at the lookup that returned null.
    missingId: {
      id = R.id.emojiTextView;
      EmojiTextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.notification;
      ConstraintLayout notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View type is accepted as the root.
      return new LayoutEventNotificationBinding(rootView, emojiTextView, notification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the failed id, such as
    // "se.raltelin.primetime:id/notification".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
