/*
 * Binds a user row layout to typed references for its image, name, placement, score text and
 * points image. inflate creates the row, optionally attaches it to a parent, and calls bind. bind
 * finds each child by id, in the same order as the fields. A failed lookup aborts with a
 * NullPointerException naming that id, so a half-built binding is never returned. The row's top
 * view is cast to ConstraintLayout.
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

public final class LayoutEliminationUserRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView eliminationRowImage;

  @NonNull
  public final TextView eliminationRowName;

  @NonNull
  public final TextView eliminationRowPlacement;

  @NonNull
  public final ImageView eliminationRowPoints;

  @NonNull
  public final TextView eliminationRowScore;

  /**
   * Private, so a binding can only come from bind with every view present.
   */
  private LayoutEliminationUserRowBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutEliminationUserRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller places the returned row itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEliminationUserRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the inflater returns the row rather than
    // the parent; the manual addView then attaches it.
    View root = inflater.inflate(R.layout.layout_elimination_user_row, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEliminationUserRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in 'id' for the error message.
    int id;
    // Each lookup either falls through to the next or breaks to the throw after the block, so the
    // constructor at its end runs only once all five views are found.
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

      // The points view is an ImageView, unlike the score text read just after it.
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

      // Casting fails with ClassCastException if the row's top view is not a ConstraintLayout.
      return new LayoutEliminationUserRowBinding((ConstraintLayout) rootView,
          eliminationRowImage, eliminationRowName, eliminationRowPlacement, eliminationRowPoints,
          eliminationRowScore);
    }
    // Turns the int id into a readable resource name such as
    // "se.raltelin.primetime:id/eliminationRowName" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
