/*
 * Holds typed references to the five views of a toplist row: an image, name, placement and score,
 * plus a second ImageView for points. inflate creates the row from its layout resource, attaches
 * it by hand if asked, and hands it to bind. bind checks each child by id in declaration order and
 * throws a NullPointerException that names the first missing one. The top view must be a
 * ConstraintLayout, and all references are final once built.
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

public final class LayoutEliminationToplistRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView eliminationRowImage;

  @NonNull
  public final TextView eliminationRowName;

  @NonNull
  public final TextView eliminationRowPlacement;

  /**
   * Unlike the score, points is shown through an ImageView, so it takes a drawable rather than
   * text.
   */
  @NonNull
  public final ImageView eliminationRowPoints;

  @NonNull
  public final TextView eliminationRowScore;

  private LayoutEliminationToplistRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView eliminationRowImage, @NonNull TextView eliminationRowName,
      @NonNull TextView eliminationRowPlacement, @NonNull ImageView eliminationRowPoints,
      @NonNull TextView eliminationRowScore) {
    this.rootView = rootView;
    this.eliminationRowImage = eliminationRowImage;
    this.eliminationRowName = eliminationRowName;
    this.eliminationRowPlacement = eliminationRowPlacement;
    this.eliminationRowPoints = eliminationRowPoints;
    this.eliminationRowScore = eliminationRowScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEliminationToplistRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEliminationToplistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the row itself and not the parent; it is
    // attached manually afterwards.
    View root = inflater.inflate(R.layout.layout_elimination_toplist_row, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEliminationToplistRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in 'id' for the error message.
    int id;
    // Breaking out of this block skips the constructor and leaves id at the failed lookup, for
    // example the id of eliminationRowPoints if only that view is absent.
    missingId: {
      id = R.id.eliminationRowImage;
      ImageView eliminationRowImage = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowImage == null) {
        break missingId;
      }

      id = R.id.eliminationRowName;
      TextView eliminationRowName = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowName == null) {
        break missingId;
      }

      id = R.id.eliminationRowPlacement;
      TextView eliminationRowPlacement = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowPlacement == null) {
        break missingId;
      }

      // Looked up as an ImageView; a view with this id but a different type in the layout would
      // fail with a ClassCastException, not with the missing-view error.
      id = R.id.eliminationRowPoints;
      ImageView eliminationRowPoints = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowPoints == null) {
        break missingId;
      }

      id = R.id.eliminationRowScore;
      TextView eliminationRowScore = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowScore == null) {
        break missingId;
      }

      // Reached only if all five lookups returned non-null views; the cast requires a
      // ConstraintLayout as the top view.
      return new LayoutEliminationToplistRowBinding((ConstraintLayout) rootView,
          eliminationRowImage, eliminationRowName, eliminationRowPlacement, eliminationRowPoints,
          eliminationRowScore);
    }
    // Resolves the numeric id to its package:id/name resource name, so the exception message names
    // the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
