/*
 * Binds the fragment_round_new layout, which mostly hosts child fragment containers, to typed
 * references. inflate creates the tree and passes its root to bind, which makes twenty id lookups
 * in a fixed order. Two of them, gameInfoLayout and layoutLogo, are handed to the bind of their
 * own binding classes, so those fields are nested bindings rather than views. wrapperLayout is not
 * looked up at all, because it is the root itself. The first missing id makes bind throw a
 * NullPointerException naming it, and the constructor runs only after every lookup has succeeded.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import se.raltelin.primetime.R;

public final class FragmentRoundNewBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout. It is the same object as wrapperLayout, so
   * getRoot and wrapperLayout always return one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up with R.id.animation_view, so a missing view is reported as animation_view, not as
   * animationView.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * One of thirteen FragmentContainerView fields. Each holds only the container view, and the
   * fragment placed in it is managed through a FragmentManager, not through this binding.
   */
  @NonNull
  public final FragmentContainerView eliminationWinnersFragment;

  @NonNull
  public final FragmentContainerView floatingTextFragment;

  @NonNull
  public final FragmentContainerView fragmentMessages;

  @NonNull
  public final FragmentContainerView fragmentVideo;

  /**
   * A nested binding, not a view. The views inside the included layout are reached through its
   * fields, and its root through its getRoot.
   */
  @NonNull
  public final LayoutGameInfoBinding gameInfoLayout;

  @NonNull
  public final FragmentContainerView gameResultsFragment;

  @NonNull
  public final ImageButton imageButtonToggleChat;

  /**
   * Another nested binding, filled by LayoutLogoBinding.bind on the included view that bind found.
   */
  @NonNull
  public final LayoutLogoBinding layoutLogo;

  @NonNull
  public final FragmentContainerView multipleWinnersFragment;

  @NonNull
  public final ConstraintLayout questionLayout;

  @NonNull
  public final FragmentContainerView roundAlertFragment;

  @NonNull
  public final FragmentContainerView roundAnswerFragment;

  @NonNull
  public final FragmentContainerView roundEliminationAnswerFragment;

  @NonNull
  public final FragmentContainerView roundEliminationFragment;

  @NonNull
  public final FragmentContainerView roundLifelineFragment;

  @NonNull
  public final FragmentContainerView roundQuestionFragment;

  @NonNull
  public final FragmentContainerView winnersTopList;

  /**
   * Filled by casting the root rather than by an id lookup, so this layout can never report it as
   * missing.
   */
  @NonNull
  public final ConstraintLayout wrapperLayout;

  /**
   * Private, and called only by bind after all twenty lookups and both nested binds have
   * succeeded, so no field is ever null.
   */
  private FragmentRoundNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull FrameLayout container,
      @NonNull ConstraintLayout contentLayout,
      @NonNull FragmentContainerView eliminationWinnersFragment,
      @NonNull FragmentContainerView floatingTextFragment,
      @NonNull FragmentContainerView fragmentMessages,
      @NonNull FragmentContainerView fragmentVideo, @NonNull LayoutGameInfoBinding gameInfoLayout,
      @NonNull FragmentContainerView gameResultsFragment,
      @NonNull ImageButton imageButtonToggleChat, @NonNull LayoutLogoBinding layoutLogo,
      @NonNull FragmentContainerView multipleWinnersFragment,
      @NonNull ConstraintLayout questionLayout,
      @NonNull FragmentContainerView roundAlertFragment,
      @NonNull FragmentContainerView roundAnswerFragment,
      @NonNull FragmentContainerView roundEliminationAnswerFragment,
      @NonNull FragmentContainerView roundEliminationFragment,
      @NonNull FragmentContainerView roundLifelineFragment,
      @NonNull FragmentContainerView roundQuestionFragment,
      @NonNull FragmentContainerView winnersTopList, @NonNull ConstraintLayout wrapperLayout) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.container = container;
    this.contentLayout = contentLayout;
    this.eliminationWinnersFragment = eliminationWinnersFragment;
    this.floatingTextFragment = floatingTextFragment;
    this.fragmentMessages = fragmentMessages;
    this.fragmentVideo = fragmentVideo;
    this.gameInfoLayout = gameInfoLayout;
    this.gameResultsFragment = gameResultsFragment;
    this.imageButtonToggleChat = imageButtonToggleChat;
    this.layoutLogo = layoutLogo;
    this.multipleWinnersFragment = multipleWinnersFragment;
    this.questionLayout = questionLayout;
    this.roundAlertFragment = roundAlertFragment;
    this.roundAnswerFragment = roundAnswerFragment;
    this.roundEliminationAnswerFragment = roundEliminationAnswerFragment;
    this.roundEliminationFragment = roundEliminationFragment;
    this.roundLifelineFragment = roundLifelineFragment;
    this.roundQuestionFragment = roundQuestionFragment;
    this.winnersTopList = winnersTopList;
    this.wrapperLayout = wrapperLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoundNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. The root comes back detached and without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoundNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the layout root and not the parent. The
    // parent only provides LayoutParams, and attaching is done through addView below.
    View root = inflater.inflate(R.layout.fragment_round_new, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoundNewBinding bind(@NonNull View rootView) {
    // Always holds the id that was tried last. After a break it names the view that was not found,
    // and with several missing it names the first in this order.
    int id;
    missingId: {
      id = R.id.animation_view;
      // Searches the views under rootView for the id. A null result breaks to the throw and skips
      // all later lookups.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.eliminationWinnersFragment;
      FragmentContainerView eliminationWinnersFragment = ViewBindings.findChildViewById(rootView, id);
      if (eliminationWinnersFragment == null) {
        break missingId;
      }

      id = R.id.floatingTextFragment;
      FragmentContainerView floatingTextFragment = ViewBindings.findChildViewById(rootView, id);
      if (floatingTextFragment == null) {
        break missingId;
      }

      id = R.id.fragmentMessages;
      FragmentContainerView fragmentMessages = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessages == null) {
        break missingId;
      }

      id = R.id.fragmentVideo;
      FragmentContainerView fragmentVideo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideo == null) {
        break missingId;
      }

      id = R.id.gameInfoLayout;
      // Fetched as a plain View because the included layout has its own binding. This null check
      // only confirms that the include is present.
      View gameInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameInfoLayout == null) {
        break missingId;
      }
      // Binds the views inside the include. If one of them is missing, LayoutGameInfoBinding.bind
      // throws its own exception naming the inner id, and the outer lookups after this point never
      // run.
      LayoutGameInfoBinding binding_gameInfoLayout = LayoutGameInfoBinding.bind(gameInfoLayout);

      id = R.id.gameResultsFragment;
      FragmentContainerView gameResultsFragment = ViewBindings.findChildViewById(rootView, id);
      if (gameResultsFragment == null) {
        break missingId;
      }

      id = R.id.imageButtonToggleChat;
      ImageButton imageButtonToggleChat = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonToggleChat == null) {
        break missingId;
      }

      id = R.id.layoutLogo;
      // Fetched as a plain View for the same reason as gameInfoLayout. The null check covers only
      // the include itself.
      View layoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogo == null) {
        break missingId;
      }
      // A missing view inside the logo include fails inside LayoutLogoBinding.bind, before
      // multipleWinnersFragment is looked up.
      LayoutLogoBinding binding_layoutLogo = LayoutLogoBinding.bind(layoutLogo);

      id = R.id.multipleWinnersFragment;
      FragmentContainerView multipleWinnersFragment = ViewBindings.findChildViewById(rootView, id);
      if (multipleWinnersFragment == null) {
        break missingId;
      }

      id = R.id.questionLayout;
      ConstraintLayout questionLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.roundAlertFragment;
      FragmentContainerView roundAlertFragment = ViewBindings.findChildViewById(rootView, id);
      if (roundAlertFragment == null) {
        break missingId;
      }

      id = R.id.roundAnswerFragment;
      FragmentContainerView roundAnswerFragment = ViewBindings.findChildViewById(rootView, id);
      if (roundAnswerFragment == null) {
        break missingId;
      }

      id = R.id.roundEliminationAnswerFragment;
      FragmentContainerView roundEliminationAnswerFragment = ViewBindings.findChildViewById(rootView, id);
      if (roundEliminationAnswerFragment == null) {
        break missingId;
      }

      id = R.id.roundEliminationFragment;
      FragmentContainerView roundEliminationFragment = ViewBindings.findChildViewById(rootView, id);
      if (roundEliminationFragment == null) {
        break missingId;
      }

      id = R.id.roundLifelineFragment;
      FragmentContainerView roundLifelineFragment = ViewBindings.findChildViewById(rootView, id);
      if (roundLifelineFragment == null) {
        break missingId;
      }

      id = R.id.roundQuestionFragment;
      FragmentContainerView roundQuestionFragment = ViewBindings.findChildViewById(rootView, id);
      if (roundQuestionFragment == null) {
        break missingId;
      }

      id = R.id.winnersTopList;
      FragmentContainerView winnersTopList = ViewBindings.findChildViewById(rootView, id);
      if (winnersTopList == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even though every lookup
      // before it has succeeded.
      ConstraintLayout wrapperLayout = (ConstraintLayout) rootView;

      // The cast here repeats the one made for wrapperLayout, so both constructor arguments refer
      // to one object.
      return new FragmentRoundNewBinding((ConstraintLayout) rootView, animationView, container,
          contentLayout, eliminationWinnersFragment, floatingTextFragment, fragmentMessages,
          fragmentVideo, binding_gameInfoLayout, gameResultsFragment, imageButtonToggleChat,
          binding_layoutLogo, multipleWinnersFragment, questionLayout, roundAlertFragment,
          roundAnswerFragment, roundEliminationAnswerFragment, roundEliminationFragment,
          roundLifelineFragment, roundQuestionFragment, winnersTopList, wrapperLayout);
    }
    // Reached only through a break above. A missing winnersTopList, for example, reports "Missing
    // required view with ID: se.raltelin.primetime:id/winnersTopList".
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
