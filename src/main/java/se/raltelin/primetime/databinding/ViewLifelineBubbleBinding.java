/*
 * Binds the view_lifeline_bubble layout: an image, a Space and a text view under a
 * ConstraintLayout root. Instances come from its own inflate overloads or from
 * ViewGameresultsRewardLifelineBinding, which calls bind on the embedded bubble view. Either way,
 * bind resolves the three children in order and throws on the first missing one.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ViewLifelineBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewLifeline;

  @NonNull
  public final Space space;

  /**
   * ViewChallengeResultBinding has a field of the same name. Lookups only search beneath the root
   * they are given, so neither binding picks up the other's view.
   */
  @NonNull
  public final TextView textTotalUser;

  private ViewLifelineBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewLifeline, @NonNull Space space,
      @NonNull TextView textTotalUser) {
    this.rootView = rootView;
    this.imageViewLifeline = imageViewLifeline;
    this.space = space;
    this.textTotalUser = textTotalUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLifelineBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLifelineBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_lifeline_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLifelineBubbleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      // When bound as a nested bubble, rootView is the embedded view, so ids elsewhere in the
      // enclosing layout are never matched.
      id = R.id.imageViewLifeline;
      ImageView imageViewLifeline = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLifeline == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.textTotalUser;
      TextView textTotalUser = ViewBindings.findChildViewById(rootView, id);
      if (textTotalUser == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, whether the root came from inflate or from the
      // view handed over by the enclosing binding.
      return new ViewLifelineBubbleBinding((ConstraintLayout) rootView, imageViewLifeline, space,
          textTotalUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
