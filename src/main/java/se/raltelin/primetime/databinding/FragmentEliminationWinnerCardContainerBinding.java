/*
 * Wraps the fragment_elimination_winner_card_container layout. A ConstraintLayout root holds a
 * FragmentContainerView with the winnerCard id. inflate creates the views and calls bind, which
 * returns an instance only when that single child is found.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentEliminationWinnerCardContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final FragmentContainerView winnerCard;

  private FragmentEliminationWinnerCardContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardLayout, @NonNull FragmentContainerView winnerCard) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.winnerCard = winnerCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEliminationWinnerCardContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEliminationWinnerCardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the container root itself, because attachToRoot is false. A true attachToParent then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_elimination_winner_card_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEliminationWinnerCardContainerBinding bind(@NonNull View rootView) {
    // The cast runs before the labelled block. A root of another type therefore throws
    // ClassCastException even before winnerCard is searched for.
    ConstraintLayout cardLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.winnerCard;
      // This is the only lookup, so a missing-view error from this method can name only
      // winnerCard.
      FragmentContainerView winnerCard = ViewBindings.findChildViewById(rootView, id);
      if (winnerCard == null) {
        break missingId;
      }

      return new FragmentEliminationWinnerCardContainerBinding((ConstraintLayout) rootView,
          cardLayout, winnerCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
