/*
 * Binds a ConstraintLayout title header with a ShapeableImageView and two TextViews for a title
 * and a username. bind resolves imageView, textViewTitle and then textViewTitleUsername beneath
 * the root, and creates the binding only when all three exist. Either inflate overload funnels
 * into bind.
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

import com.google.android.material.imageview.ShapeableImageView;

import se.raltelin.primetime.R;

public final class ItemHeaderTitleImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ShapeableImageView from the Material components library; the layout view under R.id.imageView
   * must be of this type for bind to succeed.
   */
  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewTitleUsername;

  private ItemHeaderTitleImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageView, @NonNull TextView textViewTitle,
      @NonNull TextView textViewTitleUsername) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textViewTitle = textViewTitle;
    this.textViewTitleUsername = textViewTitleUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderTitleImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderTitleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At inflation the parent only supplies layout params; attaching is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_header_title_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderTitleImageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.imageView;
      // The returned type is taken from the assignment, so a plain ImageView under this id fails
      // here with ClassCastException rather than being skipped.
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewTitleUsername;
      TextView textViewTitleUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleUsername == null) {
        break missingId;
      }

      // getRoot later returns this same ConstraintLayout, typed as such through the covariant
      // override of ViewBinding.getRoot.
      return new ItemHeaderTitleImageBinding((ConstraintLayout) rootView, imageView, textViewTitle,
          textViewTitleUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
