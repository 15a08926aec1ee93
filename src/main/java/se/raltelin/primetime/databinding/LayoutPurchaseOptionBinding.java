/*
 * Holds the views of one purchase option row, a ConstraintLayout with a button, an icon and a
 * value text. inflate builds the row detached, adds it to a parent only when asked, and binds the
 * row's own root. bind finds the three children, casts the root to ConstraintLayout, and throws a
 * NullPointerException naming the first missing id.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class LayoutPurchaseOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView value;

  private LayoutPurchaseOptionBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ImageView imageIcon, @NonNull TextView value) {
    this.rootView = rootView;
    this.button = button;
    this.imageIcon = imageIcon;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPurchaseOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a row with no parent; the caller is expected to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPurchaseOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the row detached; parent may be null here.
    View root = inflater.inflate(R.layout.layout_purchase_option, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPurchaseOptionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The order button, imageIcon, value decides which id is reported when several are missing.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the row's root is not a ConstraintLayout.
      return new LayoutPurchaseOptionBinding((ConstraintLayout) rootView, button, imageIcon, value);
    }
    // Gives the full resource name, such as se.raltelin.primetime:id/value, rather than the raw
    // int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
