/*
 * Binds the rewards chart layout, mixing plain views with four included sub-layouts that are
 * wrapped in their own binding classes. inflate builds the tree from
 * R.layout.fragment_rewards_chart and passes it to bind. bind walks thirteen ids in order. For
 * each include, it finds the container view and then calls the matching binding's bind on it, so
 * the instance holds nested binding objects rather than raw views. Every field is set before
 * construction, or bind throws and nothing is returned.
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
import com.google.android.material.progressindicator.CircularProgressIndicator;

import se.raltelin.primetime.R;

public final class FragmentRewardsChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View because only its presence and placement are used through this binding; no subtype
   * is required of the layout.
   */
  @NonNull
  public final View bottomInset;

  /**
   * A nested binding, built in bind from the view with id buttonLayout; callers reach its inner
   * views through this object.
   */
  @NonNull
  public final ItemNotificationButtonBinding buttonLayout;

  @NonNull
  public final CircularProgressIndicator circularProgressBar;

  @NonNull
  public final TextView comparisonValue;

  @NonNull
  public final ItemTitleDescriptionBinding descriptionLayout;

  @NonNull
  public final ItemDoubleTitleHeaderBinding header;

  /**
   * Also typed as plain View, so any view class with this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View inactiveBackground;

  @NonNull
  public final ItemInactiveRewardBinding inactiveLayout;

  @NonNull
  public final LottieAnimationView linkAnimation;

  @NonNull
  public final ImageView linkImage;

  @NonNull
  public final TextView mainValue;

  @NonNull
  public final ConstraintLayout middleLayout;

  @NonNull
  public final ConstraintLayout numbersLayout;

  private FragmentRewardsChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomInset, @NonNull ItemNotificationButtonBinding buttonLayout,
      @NonNull CircularProgressIndicator circularProgressBar, @NonNull TextView comparisonValue,
      @NonNull ItemTitleDescriptionBinding descriptionLayout,
      @NonNull ItemDoubleTitleHeaderBinding header, @NonNull View inactiveBackground,
      @NonNull ItemInactiveRewardBinding inactiveLayout,
      @NonNull LottieAnimationView linkAnimation, @NonNull ImageView linkImage,
      @NonNull TextView mainValue, @NonNull ConstraintLayout middleLayout,
      @NonNull ConstraintLayout numbersLayout) {
    this.rootView = rootView;
    this.bottomInset = bottomInset;
    this.buttonLayout = buttonLayout;
    this.circularProgressBar = circularProgressBar;
    this.comparisonValue = comparisonValue;
    this.descriptionLayout = descriptionLayout;
    this.header = header;
    this.inactiveBackground = inactiveBackground;
    this.inactiveLayout = inactiveLayout;
    this.linkAnimation = linkAnimation;
    this.linkImage = linkImage;
    this.mainValue = mainValue;
    this.middleLayout = middleLayout;
    this.numbersLayout = numbersLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a tree with no parent; the caller attaches getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent, which is the
    // view bind searches.
    View root = inflater.inflate(R.layout.fragment_rewards_chart, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsChartBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so a break leaves id naming the first absent view. Lookups run
    // in field order, and the included layouts are bound as soon as their container is found.
    missingId: {
      id = R.id.bottomInset;
      View bottomInset = ViewBindings.findChildViewById(rootView, id);
      if (bottomInset == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      // Found as a plain View because only the wrapped form is kept; the nested bind below gives
      // it a type.
      View buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }
      // Binds the included layout right after its container is found; any exception this call
      // throws propagates out of this method before the later lookups run, and not through the
      // missing-view path below.
      ItemNotificationButtonBinding binding_buttonLayout = ItemNotificationButtonBinding.bind(buttonLayout);

      id = R.id.circularProgressBar;
      CircularProgressIndicator circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.comparisonValue;
      TextView comparisonValue = ViewBindings.findChildViewById(rootView, id);
      if (comparisonValue == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      // Same pattern as buttonLayout: locate the include's container, break if absent, then wrap
      // it.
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
      // The raw header view is dropped after this; only binding_header reaches the constructor, as
      // the header field.
      ItemDoubleTitleHeaderBinding binding_header = ItemDoubleTitleHeaderBinding.bind(header);

      id = R.id.inactiveBackground;
      View inactiveBackground = ViewBindings.findChildViewById(rootView, id);
      if (inactiveBackground == null) {
        break missingId;
      }

      id = R.id.inactiveLayout;
      // Fourth and last include; a missing inactiveLayout breaks with id set to
      // R.id.inactiveLayout, so linkAnimation and the views after it are never looked up.
      View inactiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (inactiveLayout == null) {
        break missingId;
      }
      ItemInactiveRewardBinding binding_inactiveLayout = ItemInactiveRewardBinding.bind(inactiveLayout);

      id = R.id.linkAnimation;
      // Typed as LottieAnimationView, so the layout must supply that class or a subclass under
      // this id.
      LottieAnimationView linkAnimation = ViewBindings.findChildViewById(rootView, id);
      if (linkAnimation == null) {
        break missingId;
      }

      id = R.id.linkImage;
      ImageView linkImage = ViewBindings.findChildViewById(rootView, id);
      if (linkImage == null) {
        break missingId;
      }

      id = R.id.mainValue;
      TextView mainValue = ViewBindings.findChildViewById(rootView, id);
      if (mainValue == null) {
        break missingId;
      }

      id = R.id.middleLayout;
      ConstraintLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.numbersLayout;
      ConstraintLayout numbersLayout = ViewBindings.findChildViewById(rootView, id);
      if (numbersLayout == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups and four nested binds succeed; the root cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentRewardsChartBinding((ConstraintLayout) rootView, bottomInset,
          binding_buttonLayout, circularProgressBar, comparisonValue, binding_descriptionLayout,
          binding_header, inactiveBackground, binding_inactiveLayout, linkAnimation, linkImage,
          mainValue, middleLayout, numbersLayout);
    }
    // Maps the failing id to its resource name. For example, if only numbersLayout is missing, id
    // is R.id.numbersLayout here and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
