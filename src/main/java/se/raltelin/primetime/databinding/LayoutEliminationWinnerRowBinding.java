/*
 * Binds a winner row layout to four typed views: image, name, placement and score. inflate creates
 * the row from its layout, attaches it by hand when asked, and returns bind's result. bind checks
 * the children by id in declaration order and throws a NullPointerException naming the first one
 * not found. The top view must be a ConstraintLayout because bind casts it.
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

public final class LayoutEliminationWinnerRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView eliminationRowImage;

  @NonNull
  public final TextView eliminationRowName;

  @NonNull
  public final TextView eliminationRowPlacement;

  @NonNull
  public final TextView eliminationRowScore;

  /**
   * Private, so instances exist only after bind has confirmed all four views.
   */
  private LayoutEliminationWinnerRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView eliminationRowImage, @NonNull TextView eliminationRowName,
      @NonNull TextView eliminationRowPlacement, @NonNull TextView eliminationRowScore) {
    this.rootView = rootView;
    this.eliminationRowImage = eliminationRowImage;
    this.eliminationRowName = eliminationRowName;
    this.eliminationRowPlacement = eliminationRowPlacement;
    this.eliminationRowScore = eliminationRowScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEliminationWinnerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row; nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEliminationWinnerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value as the row itself and not the parent, so bind
    // searches the right view.
    View root = inflater.inflate(R.layout.layout_elimination_winner_row, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEliminationWinnerRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in 'id' for the error message.
    int id;
    // Every failed lookup breaks to the throw after this block, so the constructor never receives
    // a null view.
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

      id = R.id.eliminationRowScore;
      TextView eliminationRowScore = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowScore == null) {
        break missingId;
      }

      // Runs only when all four lookups succeeded; the cast throws ClassCastException if the top
      // view is not a ConstraintLayout.
      return new LayoutEliminationWinnerRowBinding((ConstraintLayout) rootView, eliminationRowImage,
          eliminationRowName, eliminationRowPlacement, eliminationRowScore);
    }
    // The int id is turned into a package:id/name string, so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
