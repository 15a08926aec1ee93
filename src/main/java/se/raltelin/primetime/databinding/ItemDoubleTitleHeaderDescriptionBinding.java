/*
 * Binds a ConstraintLayout made of a bottom TextView and a top included double-title header, which
 * in turn contains a trophy button, giving three levels of bindings. bind checks bottomLayout
 * first, then finds topLayout and hands it to ItemDoubleTitleHeaderBinding.bind before building
 * this object. Callers reach the title, preamble and button views through topLayout.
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

public final class ItemDoubleTitleHeaderDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView, so the layout view with id bottomLayout must be a TextView or bind fails with a
   * cast error.
   */
  @NonNull
  public final TextView bottomLayout;

  @NonNull
  public final ItemDoubleTitleHeaderBinding topLayout;

  private ItemDoubleTitleHeaderDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomLayout, @NonNull ItemDoubleTitleHeaderBinding topLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoubleTitleHeaderDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoubleTitleHeaderDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_double_title_header_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoubleTitleHeaderDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      TextView bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // This view must be a ConstraintLayout with its own preambleTextView, titleTextView and
      // headerButton beneath it, because the nested bind casts it and looks those ids up.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // A missing view inside the header throws from the nested bind with the inner id; for
      // example, an absent titleTextView is reported as titleTextView, not topLayout.
      ItemDoubleTitleHeaderBinding binding_topLayout = ItemDoubleTitleHeaderBinding.bind(topLayout);

      return new ItemDoubleTitleHeaderDescriptionBinding((ConstraintLayout) rootView, bottomLayout,
          binding_topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
