/*
 * Wraps one stats box from R.layout.item_main_page_stats_box, exposing three text views and an
 * image as typed fields. It can be inflated on its own through the inflate overloads. It can also
 * be bound to a view already inside a larger layout: ItemStatsMainPageTextBinding calls bind on
 * its leftBox and rightBox containers, so one type serves both boxes. bind requires all four
 * children and a ConstraintLayout root.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ItemMainPageStatsBoxBinding implements ViewBinding {
  /**
   * When reached through ItemStatsMainPageTextBinding, this is the included box view, not the
   * outer page's root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emphasizedTextview;

  @NonNull
  public final TextView lowerTextview;

  @NonNull
  public final ImageView thumbsUpImageView;

  @NonNull
  public final TextView upperTextview;

  /**
   * Private, so every instance is produced by bind after all four lookups succeeded.
   */
  private ItemMainPageStatsBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emphasizedTextview, @NonNull TextView lowerTextview,
      @NonNull ImageView thumbsUpImageView, @NonNull TextView upperTextview) {
    this.rootView = rootView;
    this.emphasizedTextview = emphasizedTextview;
    this.lowerTextview = lowerTextview;
    this.thumbsUpImageView = thumbsUpImageView;
    this.upperTextview = upperTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainPageStatsBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainPageStatsBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the box root. With attachToParent true and a
    // null parent, addView throws.
    View root = inflater.inflate(R.layout.item_main_page_stats_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainPageStatsBoxBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID left in id.
    int id;
    // Lookups go emphasizedTextview, lowerTextview, thumbsUpImageView, upperTextview. The first
    // null one ends the block with id still set to it.
    missingId: {
      id = R.id.emphasizedTextview;
      TextView emphasizedTextview = ViewBindings.findChildViewById(rootView, id);
      if (emphasizedTextview == null) {
        break missingId;
      }

      id = R.id.lowerTextview;
      TextView lowerTextview = ViewBindings.findChildViewById(rootView, id);
      if (lowerTextview == null) {
        break missingId;
      }

      id = R.id.thumbsUpImageView;
      ImageView thumbsUpImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbsUpImageView == null) {
        break missingId;
      }

      id = R.id.upperTextview;
      TextView upperTextview = ViewBindings.findChildViewById(rootView, id);
      if (upperTextview == null) {
        break missingId;
      }

      // Casting requires the root to be a ConstraintLayout. When this is reached from a parent
      // binding, it means the included leftBox or rightBox view must be one.
      return new ItemMainPageStatsBoxBinding((ConstraintLayout) rootView, emphasizedTextview,
          lowerTextview, thumbsUpImageView, upperTextview);
    }
    // Names the missing view by resource name. When called from a parent binding, this exception
    // propagates out of that parent's bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
