/*
 * Wraps a layout holding two stats boxes side by side and exposes each as a nested
 * ItemMainPageStatsBoxBinding. bind finds each box container by ID and delegates to
 * ItemMainPageStatsBoxBinding.bind, which checks that box's own four children. A failure at either
 * level ends with a NullPointerException naming the missing ID.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ItemStatsMainPageTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding, not a view: its getRoot is the left box container and its fields are that
   * box's children.
   */
  @NonNull
  public final ItemMainPageStatsBoxBinding leftBox;

  @NonNull
  public final ItemMainPageStatsBoxBinding rightBox;

  /**
   * Private; instances come only from bind after both boxes were fully bound.
   */
  private ItemStatsMainPageTextBinding(@NonNull LinearLayout rootView,
      @NonNull ItemMainPageStatsBoxBinding leftBox,
      @NonNull ItemMainPageStatsBoxBinding rightBox) {
    this.rootView = rootView;
    this.leftBox = leftBox;
    this.rightBox = rightBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatsMainPageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatsMainPageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, with addView attaching
    // it only on request.
    View root = inflater.inflate(R.layout.item_stats_main_page_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatsMainPageTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.leftBox;
      // Found as a plain View because ItemMainPageStatsBoxBinding.bind casts it to
      // ConstraintLayout itself.
      View leftBox = ViewBindings.findChildViewById(rootView, id);
      if (leftBox == null) {
        break missingId;
      }
      // Bound before rightBox is looked up. A missing child inside the left box throws from here,
      // so rightBox is never checked.
      ItemMainPageStatsBoxBinding binding_leftBox = ItemMainPageStatsBoxBinding.bind(leftBox);

      id = R.id.rightBox;
      View rightBox = ViewBindings.findChildViewById(rootView, id);
      if (rightBox == null) {
        break missingId;
      }
      // Same box type as the left side, so both boxes expose identical field names.
      ItemMainPageStatsBoxBinding binding_rightBox = ItemMainPageStatsBoxBinding.bind(rightBox);

      return new ItemStatsMainPageTextBinding((LinearLayout) rootView, binding_leftBox,
          binding_rightBox);
    }
    // Reached only when leftBox or rightBox itself is absent; missing children inside a box throw
    // from the box's own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
