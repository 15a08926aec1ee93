/*
 * Binds the view_challenge_result layout, whose root must be a ConstraintLayout, to 23 typed child
 * references: images, linear layouts, spacers, a divider view, a Lottie animation view and many
 * text views. The inflate overloads always route through bind. bind looks up every child in a
 * fixed order and either returns a fully filled binding or throws, so no field is ever null. The
 * fields are final and public, and the root stays private behind getRoot.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import se.raltelin.primetime.R;

public final class ViewChallengeResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewChallenger;

  @NonNull
  public final ImageView imageViewUser;

  @NonNull
  public final LinearLayout layoutChallenger;

  @NonNull
  public final LinearLayout layoutPlayer;

  @NonNull
  public final LinearLayout layoutQuestion;

  /**
   * Typed as plain View, so any view class with this id passes; callers get only View methods
   * without a cast.
   */
  @NonNull
  public final View line;

  /**
   * Needs the Lottie library's view class at this id; any other class makes the assignment in bind
   * fail with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * Space draws nothing, but a reference to it can still change its visibility or layout params.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final Space spaceChallenger;

  @NonNull
  public final TextView textTotalChallenger;

  @NonNull
  public final TextView textTotalUser;

  @NonNull
  public final TextView textViewAnswerChallenger;

  @NonNull
  public final TextView textViewAnswerPlayer;

  @NonNull
  public final TextView textViewChallengerName;

  /**
   * This field, textViewEmojiPlayer and textViewTitle are EmojiTextView, unlike the other text
   * fields, so the layout must declare that class for those three ids.
   */
  @NonNull
  public final EmojiTextView textViewEmojiChallenger;

  @NonNull
  public final EmojiTextView textViewEmojiPlayer;

  @NonNull
  public final TextView textViewExpand;

  /**
   * textViewName, textViewPlayerName, textViewChallengerName and textViewNameChallenger are
   * separate ids, each looked up on its own, so all four must exist in the layout.
   */
  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewNameChallenger;

  @NonNull
  public final TextView textViewPlayerName;

  @NonNull
  public final TextView textViewQuestion;

  @NonNull
  public final TextView textViewQuestionNumber;

  @NonNull
  public final EmojiTextView textViewTitle;

  /**
   * Private, so bind is the only way to build an instance, and every argument has passed a null
   * check there first.
   */
  private ViewChallengeResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewChallenger, @NonNull ImageView imageViewUser,
      @NonNull LinearLayout layoutChallenger, @NonNull LinearLayout layoutPlayer,
      @NonNull LinearLayout layoutQuestion, @NonNull View line,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull Space space,
      @NonNull Space spaceChallenger, @NonNull TextView textTotalChallenger,
      @NonNull TextView textTotalUser, @NonNull TextView textViewAnswerChallenger,
      @NonNull TextView textViewAnswerPlayer, @NonNull TextView textViewChallengerName,
      @NonNull EmojiTextView textViewEmojiChallenger, @NonNull EmojiTextView textViewEmojiPlayer,
      @NonNull TextView textViewExpand, @NonNull TextView textViewName,
      @NonNull TextView textViewNameChallenger, @NonNull TextView textViewPlayerName,
      @NonNull TextView textViewQuestion, @NonNull TextView textViewQuestionNumber,
      @NonNull EmojiTextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewChallenger = imageViewChallenger;
    this.imageViewUser = imageViewUser;
    this.layoutChallenger = layoutChallenger;
    this.layoutPlayer = layoutPlayer;
    this.layoutQuestion = layoutQuestion;
    this.line = line;
    this.lottieAnimationView = lottieAnimationView;
    this.space = space;
    this.spaceChallenger = spaceChallenger;
    this.textTotalChallenger = textTotalChallenger;
    this.textTotalUser = textTotalUser;
    this.textViewAnswerChallenger = textViewAnswerChallenger;
    this.textViewAnswerPlayer = textViewAnswerPlayer;
    this.textViewChallengerName = textViewChallengerName;
    this.textViewEmojiChallenger = textViewEmojiChallenger;
    this.textViewEmojiPlayer = textViewEmojiPlayer;
    this.textViewExpand = textViewExpand;
    this.textViewName = textViewName;
    this.textViewNameChallenger = textViewNameChallenger;
    this.textViewPlayerName = textViewPlayerName;
    this.textViewQuestion = textViewQuestion;
    this.textViewQuestionNumber = textViewQuestionNumber;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChallengeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no container layout params are applied and the returned root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChallengeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. attachToParent true needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.view_challenge_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChallengeResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      // Lookups follow the field declaration order. Changing this order changes which id is
      // reported when a layout lacks several children.
      id = R.id.imageViewChallenger;
      // findChildViewById searches beneath rootView, not only its direct children, so a child
      // nested inside one of the linear layouts is still found.
      ImageView imageViewChallenger = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChallenger == null) {
        break missingId;
      }

      id = R.id.imageViewUser;
      ImageView imageViewUser = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUser == null) {
        break missingId;
      }

      id = R.id.layoutChallenger;
      LinearLayout layoutChallenger = ViewBindings.findChildViewById(rootView, id);
      if (layoutChallenger == null) {
        break missingId;
      }

      id = R.id.layoutPlayer;
      LinearLayout layoutPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayer == null) {
        break missingId;
      }

      id = R.id.layoutQuestion;
      LinearLayout layoutQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuestion == null) {
        break missingId;
      }

      id = R.id.line;
      // Looked up as View, so this check passes for any view class that carries the id.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.spaceChallenger;
      Space spaceChallenger = ViewBindings.findChildViewById(rootView, id);
      if (spaceChallenger == null) {
        break missingId;
      }

      id = R.id.textTotalChallenger;
      TextView textTotalChallenger = ViewBindings.findChildViewById(rootView, id);
      if (textTotalChallenger == null) {
        break missingId;
      }

      id = R.id.textTotalUser;
      TextView textTotalUser = ViewBindings.findChildViewById(rootView, id);
      if (textTotalUser == null) {
        break missingId;
      }

      id = R.id.textViewAnswerChallenger;
      TextView textViewAnswerChallenger = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnswerChallenger == null) {
        break missingId;
      }

      id = R.id.textViewAnswerPlayer;
      TextView textViewAnswerPlayer = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnswerPlayer == null) {
        break missingId;
      }

      id = R.id.textViewChallengerName;
      TextView textViewChallengerName = ViewBindings.findChildViewById(rootView, id);
      if (textViewChallengerName == null) {
        break missingId;
      }

      id = R.id.textViewEmojiChallenger;
      EmojiTextView textViewEmojiChallenger = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmojiChallenger == null) {
        break missingId;
      }

      id = R.id.textViewEmojiPlayer;
      EmojiTextView textViewEmojiPlayer = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmojiPlayer == null) {
        break missingId;
      }

      id = R.id.textViewExpand;
      TextView textViewExpand = ViewBindings.findChildViewById(rootView, id);
      if (textViewExpand == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewNameChallenger;
      TextView textViewNameChallenger = ViewBindings.findChildViewById(rootView, id);
      if (textViewNameChallenger == null) {
        break missingId;
      }

      id = R.id.textViewPlayerName;
      TextView textViewPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlayerName == null) {
        break missingId;
      }

      id = R.id.textViewQuestion;
      TextView textViewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuestion == null) {
        break missingId;
      }

      id = R.id.textViewQuestionNumber;
      TextView textViewQuestionNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuestionNumber == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      EmojiTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Arguments match constructor parameters by position only. Several share a type, such as the
      // many TextView fields, so swapping two of them would compile and bind the wrong views. Any
      // added or reordered child must keep both lists in the same order.
      return new ViewChallengeResultBinding((ConstraintLayout) rootView, imageViewChallenger,
          imageViewUser, layoutChallenger, layoutPlayer, layoutQuestion, line, lottieAnimationView,
          space, spaceChallenger, textTotalChallenger, textTotalUser, textViewAnswerChallenger,
          textViewAnswerPlayer, textViewChallengerName, textViewEmojiChallenger,
          textViewEmojiPlayer, textViewExpand, textViewName, textViewNameChallenger,
          textViewPlayerName, textViewQuestion, textViewQuestionNumber, textViewTitle);
    }
    // id still holds the value set just before the lookup that failed, for example
    // R.id.textViewExpand if every earlier child was present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
