/*
 * Binds the fragment_elimination_winner_card layout, whose root is a ConstraintLayout. Its fields
 * cover an animation view, name, medal and answer labels, a profile image and a plain View. The
 * inflate overloads create the views and pass the root to bind. bind checks nine child ids in a
 * fixed order, takes frameLayout directly from the root, and throws with the first missing id's
 * resource name.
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

import com.airbnb.lottie.LottieAnimationView;

import se.raltelin.primetime.R;

public final class FragmentEliminationWinnerCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView answerLabel;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final TextView diffLabel;

  /**
   * Holds the root itself rather than a looked-up child, so it is the same object returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TextView medalTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView profileImage;

  /**
   * Typed only as View, so any kind of view carrying that id satisfies the lookup.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TextView winnerLabel;

  private FragmentEliminationWinnerCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView answerLabel,
      @NonNull ConstraintLayout constraintLayout4, @NonNull TextView diffLabel,
      @NonNull ConstraintLayout frameLayout, @NonNull TextView medalTextView,
      @NonNull TextView nameTextView, @NonNull ImageView profileImage, @NonNull View view,
      @NonNull TextView winnerLabel) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.answerLabel = answerLabel;
    this.constraintLayout4 = constraintLayout4;
    this.diffLabel = diffLabel;
    this.frameLayout = frameLayout;
    this.medalTextView = medalTextView;
    this.nameTextView = nameTextView;
    this.profileImage = profileImage;
    this.view = view;
    this.winnerLabel = winnerLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEliminationWinnerCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root in the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEliminationWinnerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the card root itself. Attaching, when requested,
    // happens on the next lines, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_elimination_winner_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEliminationWinnerCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is animation_view while the field is animationView, so an error message
      // shows the underscored resource name.
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.answerLabel;
      TextView answerLabel = ViewBindings.findChildViewById(rootView, id);
      if (answerLabel == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.diffLabel;
      TextView diffLabel = ViewBindings.findChildViewById(rootView, id);
      if (diffLabel == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups. If the first four views are present
      // but the root is not a ConstraintLayout, a ClassCastException is thrown before
      // medalTextView is checked.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.medalTextView;
      TextView medalTextView = ViewBindings.findChildViewById(rootView, id);
      if (medalTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.view;
      // No type is demanded beyond View, so this check fails only when no child has the id.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.winnerLabel;
      TextView winnerLabel = ViewBindings.findChildViewById(rootView, id);
      if (winnerLabel == null) {
        break missingId;
      }

      return new FragmentEliminationWinnerCardBinding((ConstraintLayout) rootView, animationView,
          answerLabel, constraintLayout4, diffLabel, frameLayout, medalTextView, nameTextView,
          profileImage, view, winnerLabel);
    }
    // Example: with all views present except profileImage, id holds R.id.profileImage when the
    // block exits. The message then ends with its resource name, and the seven views already found
    // are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
