/*
 * Wraps an inflated notification-button layout, exposing a Button and a notification TextView as
 * typed fields. Both inflate overloads inflate R.layout.item_notification_button and pass the root
 * to bind. bind checks both children, casts the root to ConstraintLayout and builds the instance.
 * If a child is missing, it throws naming the first absent ID.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ItemNotificationButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView notification;

  /**
   * Private; reached only from bind, so both fields are set to found views.
   */
  private ItemNotificationButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull TextView notification) {
    this.rootView = rootView;
    this.button = button;
    this.notification = notification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root. The parent supplies layout
    // params only, and a true attachToParent with null parent fails in addView.
    View root = inflater.inflate(R.layout.item_notification_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationButtonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID left in id.
    int id;
    // button is checked first, so if both views are missing the message names button.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.notification;
      TextView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; other types throw ClassCastException.
      return new ItemNotificationButtonBinding((ConstraintLayout) rootView, button, notification);
    }
    // Resolves the integer ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
