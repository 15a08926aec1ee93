/*
 * Binds the fragment_round_lifeline layout to typed references. inflate creates the view tree and
 * hands its root to bind, and callers that already hold a root can call bind directly. bind finds
 * eleven required children one by one, stops at the first id that has no match, and builds the
 * binding only when all of them exist. A missing child makes bind throw a NullPointerException
 * with that id's resource name, so a partly filled binding never escapes.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import se.raltelin.primetime.R;
import se.raltelin.primetime.controls.ButtonExtended;

public final class FragmentRoundLifelineBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout. getRoot hands back this reference and
   * never creates a new view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LottieAnimationView from the Lottie library. The binding only stores the reference, and
   * loading or playing an animation is left to the code that holds the binding.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ButtonExtended buttonLifelines;

  @NonNull
  public final FrameLayout frameLayoutBackdrop;

  @NonNull
  public final ImageView imageLifeline;

  @NonNull
  public final ConstraintLayout layoutLifeline;

  @NonNull
  public final ConstraintLayout lifelineBackground;

  /**
   * This field uses the same R.id.progressBar as other layouts. Each bind searches only under its
   * own root, so the shared id does not mix up views from different layouts.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textViewHeader;

  @NonNull
  public final TextView textViewLifelines;

  @NonNull
  public final TextView textViewPreamble;

  /**
   * Private, so bind is the only way to build an instance, and bind calls this only after every
   * lookup has returned a view.
   */
  private FragmentRoundLifelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ButtonExtended buttonLifelines,
      @NonNull FrameLayout frameLayoutBackdrop, @NonNull ImageView imageLifeline,
      @NonNull ConstraintLayout layoutLifeline, @NonNull ConstraintLayout lifelineBackground,
      @NonNull ProgressBar progressBar, @NonNull TextView textTitle,
      @NonNull TextView textViewHeader, @NonNull TextView textViewLifelines,
      @NonNull TextView textViewPreamble) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.buttonLifelines = buttonLifelines;
    this.frameLayoutBackdrop = frameLayoutBackdrop;
    this.imageLifeline = imageLifeline;
    this.layoutLifeline = layoutLifeline;
    this.lifelineBackground = lifelineBackground;
    this.progressBar = progressBar;
    this.textTitle = textTitle;
    this.textViewHeader = textViewHeader;
    this.textViewLifelines = textViewLifelines;
    this.textViewPreamble = textViewPreamble;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoundLifelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The new root is detached and has no layout
    // parameters from a parent until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoundLifelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent instead of the
    // layout root. Attaching, when asked for, happens in the next step through addView.
    View root = inflater.inflate(R.layout.fragment_round_lifeline, parent, false);
    if (attachToParent) {
      // parent must be non-null here. A call with attachToParent true and a null parent fails with
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoundLifelineBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw can still read the id of the lookup that
    // failed.
    int id;
    missingId: {
      id = R.id.animationView;
      // Returns null when nothing under rootView has this id. The break then skips all later
      // lookups.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.buttonLifelines;
      ButtonExtended buttonLifelines = ViewBindings.findChildViewById(rootView, id);
      if (buttonLifelines == null) {
        break missingId;
      }

      id = R.id.frameLayoutBackdrop;
      FrameLayout frameLayoutBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutBackdrop == null) {
        break missingId;
      }

      id = R.id.imageLifeline;
      ImageView imageLifeline = ViewBindings.findChildViewById(rootView, id);
      if (imageLifeline == null) {
        break missingId;
      }

      id = R.id.layoutLifeline;
      ConstraintLayout layoutLifeline = ViewBindings.findChildViewById(rootView, id);
      if (layoutLifeline == null) {
        break missingId;
      }

      id = R.id.lifelineBackground;
      ConstraintLayout lifelineBackground = ViewBindings.findChildViewById(rootView, id);
      if (lifelineBackground == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textViewHeader;
      TextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      id = R.id.textViewLifelines;
      TextView textViewLifelines = ViewBindings.findChildViewById(rootView, id);
      if (textViewLifelines == null) {
        break missingId;
      }

      id = R.id.textViewPreamble;
      TextView textViewPreamble = ViewBindings.findChildViewById(rootView, id);
      if (textViewPreamble == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException at this point.
      return new FragmentRoundLifelineBinding((ConstraintLayout) rootView, animationView,
          buttonLifelines, frameLayoutBackdrop, imageLifeline, layoutLifeline, lifelineBackground,
          progressBar, textTitle, textViewHeader, textViewLifelines, textViewPreamble);
    }
    // Only reached through a break above. A missing textViewPreamble, for example, reports
    // "Missing required view with ID: se.raltelin.primetime:id/textViewPreamble".
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
