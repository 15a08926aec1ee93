/*
 * Binds the fragment_lobby layout, with a ConstraintLayout root, to twelve view fields covering a
 * navbar, a refreshable scrolling table, an animation and a progress bar. inflate builds the
 * layout and passes its root to bind. bind walks the children by id in a fixed order and throws on
 * the first missing one. One field, constraintLayout, is filled from the root itself instead of by
 * a lookup.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

import se.raltelin.primetime.R;

public final class FragmentLobbyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Refers to the same object as rootView, so it and getRoot() return the same view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout lobbyNavbar;

  @NonNull
  public final ScrollView lobbyScrollView;

  @NonNull
  public final SwipeRefreshLayout lobbySwipeRefresh;

  @NonNull
  public final TableLayout lobbyTableLayout;

  @NonNull
  public final TextView navbarLeftButton;

  @NonNull
  public final ShapeableImageView navbarLogoImageView;

  @NonNull
  public final ShapeableImageView navbarProfileImage;

  @NonNull
  public final TextView navbarRightButton;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentLobbyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ConstraintLayout constraintLayout,
      @NonNull FrameLayout container, @NonNull ConstraintLayout lobbyNavbar,
      @NonNull ScrollView lobbyScrollView, @NonNull SwipeRefreshLayout lobbySwipeRefresh,
      @NonNull TableLayout lobbyTableLayout, @NonNull TextView navbarLeftButton,
      @NonNull ShapeableImageView navbarLogoImageView,
      @NonNull ShapeableImageView navbarProfileImage, @NonNull TextView navbarRightButton,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.constraintLayout = constraintLayout;
    this.container = container;
    this.lobbyNavbar = lobbyNavbar;
    this.lobbyScrollView = lobbyScrollView;
    this.lobbySwipeRefresh = lobbySwipeRefresh;
    this.lobbyTableLayout = lobbyTableLayout;
    this.navbarLeftButton = navbarLeftButton;
    this.navbarLogoImageView = navbarLogoImageView;
    this.navbarProfileImage = navbarProfileImage;
    this.navbarRightButton = navbarRightButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLobbyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here; the root is returned and attached by addView if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_lobby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLobbyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break from any lookup below skips the return and reaches the throw with id at that lookup;
    // if lobbyTableLayout is missing, the message names R.id.lobbyTableLayout.
    missingId: {
      // The resource id is animation_view while the field is animationView, so renaming the id in
      // the layout means changing this line.
      id = R.id.animation_view;
      // The view must be a LottieAnimationView; a view of another type under this id throws
      // ClassCastException at this assignment.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Not a lookup: the root is cast directly, which throws ClassCastException if the root is
      // not a ConstraintLayout. id is left at animation_view until the next assignment.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lobbyNavbar;
      ConstraintLayout lobbyNavbar = ViewBindings.findChildViewById(rootView, id);
      if (lobbyNavbar == null) {
        break missingId;
      }

      id = R.id.lobbyScrollView;
      ScrollView lobbyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (lobbyScrollView == null) {
        break missingId;
      }

      id = R.id.lobbySwipeRefresh;
      // The refresh wrapper comes from the AndroidX swipe-refresh library and is looked up like
      // any other child, so it must have this id somewhere below the root.
      SwipeRefreshLayout lobbySwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lobbySwipeRefresh == null) {
        break missingId;
      }

      id = R.id.lobbyTableLayout;
      TableLayout lobbyTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (lobbyTableLayout == null) {
        break missingId;
      }

      id = R.id.navbarLeftButton;
      TextView navbarLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (navbarLeftButton == null) {
        break missingId;
      }

      id = R.id.navbarLogoImageView;
      // Both navbar images are typed as the Material ShapeableImageView, so a plain ImageView
      // under these ids fails the assignment's cast.
      ShapeableImageView navbarLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (navbarLogoImageView == null) {
        break missingId;
      }

      id = R.id.navbarProfileImage;
      ShapeableImageView navbarProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (navbarProfileImage == null) {
        break missingId;
      }

      id = R.id.navbarRightButton;
      TextView navbarRightButton = ViewBindings.findChildViewById(rootView, id);
      if (navbarRightButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root is passed twice, once as the root
      // and once as constraintLayout.
      return new FragmentLobbyBinding((ConstraintLayout) rootView, animationView, constraintLayout,
          container, lobbyNavbar, lobbyScrollView, lobbySwipeRefresh, lobbyTableLayout,
          navbarLeftButton, navbarLogoImageView, navbarProfileImage, navbarRightButton, progressBar);
    }
    // Converts the failed id into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
