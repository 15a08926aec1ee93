/*
 * Gives typed access to the fragment_rewards_question layout. Its root is a ConstraintLayout with
 * two Lottie animation views, an image, a progress bar, two plain views, two inner
 * ConstraintLayouts and five nested bindings, one of them for the question layout. Both inflate
 * overloads produce the root and pass it to bind. bind checks thirteen children in declaration
 * order and constructs the binding only when none is missing. On the first missing child it stops
 * and throws NullPointerException naming that id's resource.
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

public final class FragmentRewardsQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A second Lottie view, separate from mainAnimationView; the two are looked up under different
   * ids.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View bottomInset;

  @NonNull
  public final ItemNotificationButtonBinding buttonLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ItemTitleDescriptionBinding descriptionLayout;

  /**
   * Uses ItemDoubleTitleHeaderDescriptionBinding, so the header here exposes a different nested
   * binding type than the general rewards screen.
   */
  @NonNull
  public final ItemDoubleTitleHeaderDescriptionBinding header;

  @NonNull
  public final View inactiveBackground;

  /**
   * Bound as ItemWrongAnswerPopupBinding, so the view under the inactiveLayout id on this screen
   * holds the wrong-answer popup layout.
   */
  @NonNull
  public final ItemWrongAnswerPopupBinding inactiveLayout;

  @NonNull
  public final LottieAnimationView mainAnimationView;

  @NonNull
  public final ImageView mainImageView;

  @NonNull
  public final ConstraintLayout middleLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Nested binding for the question child, built by LayoutRewardQuestionBinding.bind once its view
   * is found.
   */
  @NonNull
  public final LayoutRewardQuestionBinding questionView;

  /**
   * Private; bind is the only caller and passes views it has already null-checked, which the
   * NonNull fields depend on.
   */
  private FragmentRewardsQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull View bottomInset,
      @NonNull ItemNotificationButtonBinding buttonLayout, @NonNull ConstraintLayout container,
      @NonNull ItemTitleDescriptionBinding descriptionLayout,
      @NonNull ItemDoubleTitleHeaderDescriptionBinding header,
      @NonNull View inactiveBackground, @NonNull ItemWrongAnswerPopupBinding inactiveLayout,
      @NonNull LottieAnimationView mainAnimationView, @NonNull ImageView mainImageView,
      @NonNull ConstraintLayout middleLayout, @NonNull ProgressBar progressBar,
      @NonNull LayoutRewardQuestionBinding questionView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.bottomInset = bottomInset;
    this.buttonLayout = buttonLayout;
    this.container = container;
    this.descriptionLayout = descriptionLayout;
    this.header = header;
    this.inactiveBackground = inactiveBackground;
    this.inactiveLayout = inactiveLayout;
    this.mainAnimationView = mainAnimationView;
    this.mainImageView = mainImageView;
    this.middleLayout = middleLayout;
    this.progressBar = progressBar;
    this.questionView = questionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the caller must add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested; the root is added to parent afterwards.
    // attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_rewards_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that could not be found.
    int id;
    // The block ends in a return, so the code after it runs only through a break.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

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
      // Reached only after the null check, so each nested bind in this method gets a non-null
      // view.
      ItemNotificationButtonBinding binding_buttonLayout = ItemNotificationButtonBinding.bind(buttonLayout);

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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
      ItemDoubleTitleHeaderDescriptionBinding binding_header = ItemDoubleTitleHeaderDescriptionBinding.bind(header);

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
      // The child under the inactiveLayout id is bound as the wrong-answer popup layout.
      ItemWrongAnswerPopupBinding binding_inactiveLayout = ItemWrongAnswerPopupBinding.bind(inactiveLayout);

      id = R.id.mainAnimationView;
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

      id = R.id.questionView;
      View questionView = ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
        break missingId;
      }
      // questionView is the last lookup, so it is checked only when every earlier child was found.
      LayoutRewardQuestionBinding binding_questionView = LayoutRewardQuestionBinding.bind(questionView);

      // The root is cast to ConstraintLayout after all thirteen lookups pass, so a root of another
      // type throws ClassCastException here instead of the missing-view error.
      return new FragmentRewardsQuestionBinding((ConstraintLayout) rootView, animationView,
          bottomInset, binding_buttonLayout, container, binding_descriptionLayout, binding_header,
          inactiveBackground, binding_inactiveLayout, mainAnimationView, mainImageView, middleLayout,
          progressBar, binding_questionView);
    }
    // Example: if container is the only missing child, the break runs with id equal to
    // R.id.container, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
