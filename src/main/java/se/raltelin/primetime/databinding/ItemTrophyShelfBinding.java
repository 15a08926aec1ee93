/*
 * Binds the item_trophy_shelf layout: a shelf image, a linear layout and four included trophy
 * items. Each trophy item is wrapped in its own ItemTrophyBinding, so callers get nested typed
 * access to it. inflate builds the tree and delegates to bind. bind looks up every child in a
 * fixed order, stops at the first missing one and reports its id in a NullPointerException.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ItemTrophyShelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included view with id first; second, third and fourth follow the same
   * pattern.
   */
  @NonNull
  public final ItemTrophyBinding first;

  @NonNull
  public final ItemTrophyBinding fourth;

  @NonNull
  public final ItemTrophyBinding second;

  @NonNull
  public final ImageView shelfImageView;

  @NonNull
  public final ItemTrophyBinding third;

  @NonNull
  public final LinearLayout trophyLinearLayout;

  private ItemTrophyShelfBinding(@NonNull ConstraintLayout rootView, @NonNull ItemTrophyBinding first,
      @NonNull ItemTrophyBinding fourth, @NonNull ItemTrophyBinding second,
      @NonNull ImageView shelfImageView, @NonNull ItemTrophyBinding third,
      @NonNull LinearLayout trophyLinearLayout) {
    this.rootView = rootView;
    this.first = first;
    this.fourth = fourth;
    this.second = second;
    this.shelfImageView = shelfImageView;
    this.third = third;
    this.trophyLinearLayout = trophyLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrophyShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrophyShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies parent's layout params. Attaching happens
    // below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_trophy_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrophyShelfBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    // Lookups run in the order first, fourth, second, shelfImageView, third, trophyLinearLayout,
    // so if both second and third are absent the error names second.
    missingId: {
      id = R.id.first;
      View first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }
      // The included view is wrapped only after its null check, so ItemTrophyBinding.bind never
      // receives null here.
      ItemTrophyBinding binding_first = ItemTrophyBinding.bind(first);

      id = R.id.fourth;
      View fourth = ViewBindings.findChildViewById(rootView, id);
      if (fourth == null) {
        break missingId;
      }
      ItemTrophyBinding binding_fourth = ItemTrophyBinding.bind(fourth);

      id = R.id.second;
      View second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }
      ItemTrophyBinding binding_second = ItemTrophyBinding.bind(second);

      id = R.id.shelfImageView;
      ImageView shelfImageView = ViewBindings.findChildViewById(rootView, id);
      if (shelfImageView == null) {
        break missingId;
      }

      id = R.id.third;
      View third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }
      ItemTrophyBinding binding_third = ItemTrophyBinding.bind(third);

      id = R.id.trophyLinearLayout;
      LinearLayout trophyLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (trophyLinearLayout == null) {
        break missingId;
      }

      // The constructor argument order follows the lookup order, not shelf position. All four
      // trophy arguments share one type, so swapping binding_second and binding_fourth would still
      // compile but bind the wrong items.
      return new ItemTrophyShelfBinding((ConstraintLayout) rootView, binding_first, binding_fourth,
          binding_second, shelfImageView, binding_third, trophyLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
