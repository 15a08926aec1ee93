/*
 * Gives typed access to the fragment_rewards_general layout: plain views, an image, a Lottie
 * animation, a progress bar and four nested bindings for included child layouts. inflate only
 * produces the root view and delegates to bind. bind resolves ten children in a fixed order. Only
 * if all ten are found does it call the private constructor; otherwise it throws
 * NullPointerException with the resource name of the first missing id. Callers reach the root
 * through getRoot and everything else through the final public fields, which never change after
 * construction.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import se.raltelin.primetime.R;

public final class FragmentRewardsGeneralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomInset;

  /**
   * Holds the binding returned by ItemNotificationButtonBinding.bind for the child found under
   * buttonLayout, not the raw view; descriptionLayout, header and inactiveLayout work the same way
   * with their own binding types.
   */
  @NonNull
  public final ItemNotificationButtonBinding buttonLayout;

  @NonNull
  public final ItemTitleDescriptionBinding descriptionLayout;

  @NonNull
  public final ItemDoubleTitleHeaderBinding header;

  @NonNull
  public final View inactiveBackground;

  @NonNull
  public final ItemInactiveRewardBinding inactiveLayout;

  @NonNull
  public final LottieAnimationView mainAnimationView;

  @NonNull
  public final ImageView mainImageView;

  @NonNull
  public final ConstraintLayout middleLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private and only called from bind after all ten lookups succeeded, so no field is ever null.
   */
  private FragmentRewardsGeneralBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomInset, @NonNull ItemNotificationButtonBinding buttonLayout,
      @NonNull ItemTitleDescriptionBinding descriptionLayout,
      @NonNull ItemDoubleTitleHeaderBinding header, @NonNull View inactiveBackground,
      @NonNull ItemInactiveRewardBinding inactiveLayout,
      @NonNull LottieAnimationView mainAnimationView, @NonNull ImageView mainImageView,
      @NonNull ConstraintLayout middleLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.bottomInset = bottomInset;
    this.buttonLayout = buttonLayout;
    this.descriptionLayout = descriptionLayout;
    this.header = header;
    this.inactiveBackground = inactiveBackground;
    this.inactiveLayout = inactiveLayout;
    this.mainAnimationView = mainAnimationView;
    this.mainImageView = mainImageView;
    this.middleLayout = middleLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens on the next lines so bind always receives the
    // inflated root. Passing attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_rewards_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsGeneralBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that could not be found.
    int id;
    // The block ends in a return, so the code after it runs only through a break.
    missingId: {
      id = R.id.bottomInset;
      View bottomInset = ViewBindings.findChildViewById(rootView, id);
      if (bottomInset == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      View buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null.
      ItemNotificationButtonBinding binding_buttonLayout = ItemNotificationButtonBinding.bind(buttonLayout);

      id = R.id.descriptionLayout;
      View descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }
      ItemTitleDescriptionBinding binding_descriptionLayout = ItemTitleDescriptionBinding.bind(descriptionLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ItemDoubleTitleHeaderBinding binding_header = ItemDoubleTitleHeaderBinding.bind(header);

      id = R.id.inactiveBackground;
      View inactiveBackground = ViewBindings.findChildViewById(rootView, id);
      if (inactiveBackground == null) {
        break missingId;
      }

      id = R.id.inactiveLayout;
      View inactiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (inactiveLayout == null) {
        break missingId;
      }
      ItemInactiveRewardBinding binding_inactiveLayout = ItemInactiveRewardBinding.bind(inactiveLayout);

      id = R.id.mainAnimationView;
      // findChildViewById is generic, so its result is assigned to LottieAnimationView without a
      // written cast.
      LottieAnimationView mainAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (mainAnimationView == null) {
        break missingId;
      }

      id = R.id.mainImageView;
      ImageView mainImageView = ViewBindings.findChildViewById(rootView, id);
      if (mainImageView == null) {
        break missingId;
      }

      id = R.id.middleLayout;
      ConstraintLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child lookup has passed, so a
      // root of another type throws ClassCastException rather than the missing-view error.
      return new FragmentRewardsGeneralBinding((ConstraintLayout) rootView, bottomInset,
          binding_buttonLayout, binding_descriptionLayout, binding_header, inactiveBackground,
          binding_inactiveLayout, mainAnimationView, mainImageView, middleLayout, progressBar);
    }
    // Example: if inactiveLayout and progressBar are both missing, id still holds
    // R.id.inactiveLayout when the break runs, so the message names that resource and progressBar
    // is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
