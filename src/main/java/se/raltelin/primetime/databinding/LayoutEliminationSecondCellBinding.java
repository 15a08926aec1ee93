/*
 * Binds the layout_elimination_second_cell layout: a row with a name, a header, a difference text,
 * two images, an answer block, a text view and two plain views. The answer block is an included
 * double-label layout, so it is wrapped through LayoutBlackDoubleLabelBinding.bind and exposed as
 * a nested binding. bind checks every other child in a fixed order and throws a
 * NullPointerException naming the first missing id. frameLayout3 is the root itself, and inflate
 * builds the tree and defers to bind.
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

public final class LayoutEliminationSecondCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding; its header and content text views are reached through this field rather than
   * directly.
   */
  @NonNull
  public final LayoutBlackDoubleLabelBinding eliminationRowAnswer;

  @NonNull
  public final TextView eliminationRowDifference;

  @NonNull
  public final TextView eliminationRowHeader;

  @NonNull
  public final ImageView eliminationRowImage;

  @NonNull
  public final ImageView eliminationRowMedalImage;

  @NonNull
  public final TextView eliminationRowName;

  /**
   * Same object as rootView, typed as ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout frameLayout3;

  @NonNull
  public final TextView textView9;

  /**
   * Typed only as View, so callers get no widget-specific methods on view2 or view3.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  private LayoutEliminationSecondCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutBlackDoubleLabelBinding eliminationRowAnswer,
      @NonNull TextView eliminationRowDifference, @NonNull TextView eliminationRowHeader,
      @NonNull ImageView eliminationRowImage, @NonNull ImageView eliminationRowMedalImage,
      @NonNull TextView eliminationRowName, @NonNull ConstraintLayout frameLayout3,
      @NonNull TextView textView9, @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.eliminationRowAnswer = eliminationRowAnswer;
    this.eliminationRowDifference = eliminationRowDifference;
    this.eliminationRowHeader = eliminationRowHeader;
    this.eliminationRowImage = eliminationRowImage;
    this.eliminationRowMedalImage = eliminationRowMedalImage;
    this.eliminationRowName = eliminationRowName;
    this.frameLayout3 = frameLayout3;
    this.textView9 = textView9;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEliminationSecondCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEliminationSecondCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The addView below attaches when asked, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_elimination_second_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEliminationSecondCellBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.eliminationRowAnswer;
      View eliminationRowAnswer = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowAnswer == null) {
        break missingId;
      }
      // Wrapped only after its null check. The nested bind then checks header and content itself,
      // and may throw with one of their ids instead of this one.
      LayoutBlackDoubleLabelBinding binding_eliminationRowAnswer = LayoutBlackDoubleLabelBinding.bind(eliminationRowAnswer);

      id = R.id.eliminationRowDifference;
      TextView eliminationRowDifference = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowDifference == null) {
        break missingId;
      }

      id = R.id.eliminationRowHeader;
      TextView eliminationRowHeader = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowHeader == null) {
        break missingId;
      }

      id = R.id.eliminationRowImage;
      ImageView eliminationRowImage = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowImage == null) {
        break missingId;
      }

      id = R.id.eliminationRowMedalImage;
      ImageView eliminationRowMedalImage = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowMedalImage == null) {
        break missingId;
      }

      id = R.id.eliminationRowName;
      TextView eliminationRowName = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowName == null) {
        break missingId;
      }

      // frameLayout3 is the root view, cast rather than looked up because findChildViewById
      // searches only below the root. A root of another type throws ClassCastException here.
      ConstraintLayout frameLayout3 = (ConstraintLayout) rootView;

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      return new LayoutEliminationSecondCellBinding((ConstraintLayout) rootView,
          binding_eliminationRowAnswer, eliminationRowDifference, eliminationRowHeader,
          eliminationRowImage, eliminationRowMedalImage, eliminationRowName, frameLayout3,
          textView9, view2, view3);
    }
    // The checks run in the order eliminationRowAnswer, eliminationRowDifference,
    // eliminationRowHeader, eliminationRowImage, eliminationRowMedalImage, eliminationRowName,
    // textView9, view2, view3. For example, with view2 and eliminationRowName both missing,
    // eliminationRowName is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
