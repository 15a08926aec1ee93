/*
 * Binds a ConstraintLayout header holding a preamble text, a title text and an included trophy
 * button. The button is exposed as its own nested ItemTrophyButtonBinding rather than as a raw
 * view. bind looks up each child in turn, delegating the included view to
 * ItemTrophyButtonBinding.bind, and only then constructs this binding. ItemHeaderLargeImageBinding
 * and ItemDoubleTitleHeaderDescriptionBinding reuse this class for their included headers.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ItemDoubleTitleHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding whose root is the view found under R.id.headerButton; callers reach the
   * button's views through it.
   */
  @NonNull
  public final ItemTrophyButtonBinding headerButton;

  @NonNull
  public final TextView preambleTextView;

  @NonNull
  public final TextView titleTextView;

  private ItemDoubleTitleHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemTrophyButtonBinding headerButton, @NonNull TextView preambleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.headerButton = headerButton;
    this.preambleTextView = preambleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoubleTitleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoubleTitleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_double_title_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoubleTitleHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.headerButton;
      // Looked up as a plain View because the included layout's root type is left to the nested
      // binding's own bind.
      View headerButton = ViewBindings.findChildViewById(rootView, id);
      if (headerButton == null) {
        break missingId;
      }
      // Runs before the two text view lookups, so a failure inside the nested bind surfaces first
      // and the remaining ids are not checked.
      ItemTrophyButtonBinding binding_headerButton = ItemTrophyButtonBinding.bind(headerButton);

      id = R.id.preambleTextView;
      TextView preambleTextView = ViewBindings.findChildViewById(rootView, id);
      if (preambleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; the two bindings that include this header depend on that
      // cast when they bind their included view.
      return new ItemDoubleTitleHeaderBinding((ConstraintLayout) rootView, binding_headerButton,
          preambleTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
