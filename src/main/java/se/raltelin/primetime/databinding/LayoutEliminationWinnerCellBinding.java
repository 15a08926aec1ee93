/*
 * Binds a winner cell layout, which combines a nested double-label binding, several text and image
 * views, and two plain views. inflate creates the cell, optionally attaches it, and passes the top
 * view to bind. bind resolves each child by id in declaration order; one child is bound in turn
 * through LayoutBlackDoubleLabelBinding.bind. The first missing child aborts with a
 * NullPointerException naming its id. The frameLayout3 field holds the top view itself, cast to
 * ConstraintLayout, so it and getRoot return the same object.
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

public final class LayoutEliminationWinnerCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutBlackDoubleLabelBinding eliminationRowAnswer;

  @NonNull
  public final TextView eliminationRowDifference;

  @NonNull
  public final TextView eliminationRowHeader;

  @NonNull
  public final ImageView eliminationRowImage;

  @NonNull
  public final TextView eliminationRowName;

  @NonNull
  public final ConstraintLayout frameLayout3;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  private LayoutEliminationWinnerCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutBlackDoubleLabelBinding eliminationRowAnswer,
      @NonNull TextView eliminationRowDifference, @NonNull TextView eliminationRowHeader,
      @NonNull ImageView eliminationRowImage, @NonNull TextView eliminationRowName,
      @NonNull ConstraintLayout frameLayout3, @NonNull ImageView imageView5,
      @NonNull TextView textView9, @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.eliminationRowAnswer = eliminationRowAnswer;
    this.eliminationRowDifference = eliminationRowDifference;
    this.eliminationRowHeader = eliminationRowHeader;
    this.eliminationRowImage = eliminationRowImage;
    this.eliminationRowName = eliminationRowName;
    this.frameLayout3 = frameLayout3;
    this.imageView5 = imageView5;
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
  public static LayoutEliminationWinnerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEliminationWinnerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the cell's own top view, then added to the parent by
    // hand if requested.
    View root = inflater.inflate(R.layout.layout_elimination_winner_cell, parent, false);
    if (attachToParent) {
      // parent must be non-null here whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEliminationWinnerCellBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in 'id' for the error message.
    int id;
    missingId: {
      id = R.id.eliminationRowAnswer;
      // Looked up as a plain View because its children are bound separately by the nested binding
      // below.
      View eliminationRowAnswer = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowAnswer == null) {
        break missingId;
      }
      // The nested bind does its own lookups and may throw for a missing inner view before the
      // remaining ids here are checked.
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

      id = R.id.eliminationRowName;
      TextView eliminationRowName = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowName == null) {
        break missingId;
      }

      // No lookup is needed for frameLayout3, because it is the top view itself, so id is not
      // changed and this step cannot break out.
      ConstraintLayout frameLayout3 = (ConstraintLayout) rootView;

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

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

      // The top view is passed twice, as rootView and as frameLayout3, both cast from the same
      // ConstraintLayout.
      return new LayoutEliminationWinnerCellBinding((ConstraintLayout) rootView,
          binding_eliminationRowAnswer, eliminationRowDifference, eliminationRowHeader,
          eliminationRowImage, eliminationRowName, frameLayout3, imageView5, textView9, view2, view3
         );
    }
    // id still holds the lookup that failed, for example R.id.view3 if only that view is missing,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
