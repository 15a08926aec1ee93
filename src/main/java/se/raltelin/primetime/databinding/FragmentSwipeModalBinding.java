/*
 * Gives typed access to the views of the fragment_swipe_modal layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate the layout and pass its root to bind, and bind
 * can also be called on a view tree that was inflated elsewhere. bind looks up the ten required
 * children by resource ID in a fixed order. It builds the binding only if every one is found;
 * otherwise it throws NullPointerException naming the first ID it could not find.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import se.raltelin.primetime.R;

public final class FragmentSwipeModalBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout container2;

  @NonNull
  public final WormDotsIndicator dotsIndicator;

  @NonNull
  public final ConstraintLayout dotsIndicatorLayout;

  @NonNull
  public final ConstraintLayout mainContainerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which passes each view only after checking it is
   * non-null; every public field is therefore set.
   */
  private FragmentSwipeModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull FrameLayout background,
      @NonNull ImageView buttonClose, @NonNull FrameLayout container,
      @NonNull FrameLayout container2, @NonNull WormDotsIndicator dotsIndicator,
      @NonNull ConstraintLayout dotsIndicatorLayout,
      @NonNull ConstraintLayout mainContainerView, @NonNull ProgressBar progressBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.background = background;
    this.buttonClose = buttonClose;
    this.container = container;
    this.container2 = container2;
    this.dotsIndicator = dotsIndicator;
    this.dotsIndicatorLayout = dotsIndicatorLayout;
    this.mainContainerView = mainContainerView;
    this.progressBar = progressBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwipeModalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated on its own and the caller must
    // attach it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwipeModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. This makes inflate return the
    // layout root rather than the parent, while a non-null parent still supplies layout
    // parameters; the root is then added by hand below.
    View root = inflater.inflate(R.layout.fragment_swipe_modal, parent, false);
    // A non-null parent is required when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwipeModalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id naming the first missing view; for example, if animation_view is found but
    // background is not, id holds R.id.background.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.background;
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container2;
      FrameLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      WormDotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.dotsIndicatorLayout;
      ConstraintLayout dotsIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.mainContainerView;
      ConstraintLayout mainContainerView = ViewBindings.findChildViewById(rootView, id);
      if (mainContainerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new FragmentSwipeModalBinding((ConstraintLayout) rootView, animationView, background,
          buttonClose, container, container2, dotsIndicator, dotsIndicatorLayout, mainContainerView,
          progressBar, viewPager);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view, for example ending in id/background.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
