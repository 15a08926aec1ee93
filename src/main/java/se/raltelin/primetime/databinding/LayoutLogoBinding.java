/*
 * Holds the views of the logo layout, a FrameLayout with a static image and two Lottie animation
 * views. inflate builds the layout detached, adds it to a parent only if asked, and then binds the
 * new root. bind finds all three children and casts the root to FrameLayout. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import se.raltelin.primetime.R;

public final class LayoutLogoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final LottieAnimationView logoLottieView;

  @NonNull
  public final LottieAnimationView logoTapLottieView;

  private LayoutLogoBinding(@NonNull FrameLayout rootView, @NonNull ImageView logoImageView,
      @NonNull LottieAnimationView logoLottieView,
      @NonNull LottieAnimationView logoTapLottieView) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.logoLottieView = logoLottieView;
    this.logoTapLottieView = logoTapLottieView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached tree with no parent layout parameters, for callers that attach it
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the root's layout parameters and is not
    // changed.
    View root = inflater.inflate(R.layout.layout_logo, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The three ids are checked in this order, and the first one not found is the one reported.
    missingId: {
      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.logoLottieView;
      LottieAnimationView logoLottieView = ViewBindings.findChildViewById(rootView, id);
      if (logoLottieView == null) {
        break missingId;
      }

      id = R.id.logoTapLottieView;
      LottieAnimationView logoTapLottieView = ViewBindings.findChildViewById(rootView, id);
      if (logoTapLottieView == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a FrameLayout raises a ClassCastException only
      // after every child is found.
      return new LayoutLogoBinding((FrameLayout) rootView, logoImageView, logoLottieView,
          logoTapLottieView);
    }
    // Reached only through a break, when id is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
