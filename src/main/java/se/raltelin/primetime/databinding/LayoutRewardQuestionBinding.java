/*
 * Holds typed references to the views of layout_reward_question, whose root is a ScrollView. bind
 * looks up six children by id in a fixed order, fails on the first missing one, and passes them
 * with the root to the private constructor. inflate always ends in bind, so these checks run on
 * every construction path.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class LayoutRewardQuestionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutMessage;

  @NonNull
  public final ProgressBar dailyQuestionProgressBar;

  @NonNull
  public final LinearLayout questionScrollLinearLayout;

  /**
   * Refers to the same object as rootView; bind fills it from the root itself rather than by a
   * lookup.
   */
  @NonNull
  public final ScrollView questionScrollView;

  @NonNull
  public final LinearLayout questionsLinearLayout;

  @NonNull
  public final EmojiTextView textViewAlert;

  @NonNull
  public final TextView textViewQuestion;

  private LayoutRewardQuestionBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout constraintLayoutMessage,
      @NonNull ProgressBar dailyQuestionProgressBar,
      @NonNull LinearLayout questionScrollLinearLayout, @NonNull ScrollView questionScrollView,
      @NonNull LinearLayout questionsLinearLayout, @NonNull EmojiTextView textViewAlert,
      @NonNull TextView textViewQuestion) {
    this.rootView = rootView;
    this.constraintLayoutMessage = constraintLayoutMessage;
    this.dailyQuestionProgressBar = dailyQuestionProgressBar;
    this.questionScrollLinearLayout = questionScrollLinearLayout;
    this.questionScrollView = questionScrollView;
    this.questionsLinearLayout = questionsLinearLayout;
    this.textViewAlert = textViewAlert;
    this.textViewQuestion = textViewQuestion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRewardQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRewardQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Adding the root is left to the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_reward_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRewardQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Lookups run in the constructor's field order. If several views are absent, only the first
      // is named in the exception, e.g. constraintLayoutMessage before textViewAlert.
      id = R.id.constraintLayoutMessage;
      ConstraintLayout constraintLayoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMessage == null) {
        break missingId;
      }

      id = R.id.dailyQuestionProgressBar;
      ProgressBar dailyQuestionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dailyQuestionProgressBar == null) {
        break missingId;
      }

      id = R.id.questionScrollLinearLayout;
      LinearLayout questionScrollLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionScrollLinearLayout == null) {
        break missingId;
      }

      // No lookup is made for questionScrollView: the root is cast and reused, so this entry can
      // never be reported missing. A root that is not a ScrollView fails with ClassCastException
      // instead.
      ScrollView questionScrollView = (ScrollView) rootView;

      id = R.id.questionsLinearLayout;
      LinearLayout questionsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionsLinearLayout == null) {
        break missingId;
      }

      id = R.id.textViewAlert;
      EmojiTextView textViewAlert = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlert == null) {
        break missingId;
      }

      id = R.id.textViewQuestion;
      TextView textViewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuestion == null) {
        break missingId;
      }

      // Reaching this point means all six lookups succeeded, so every public field of the new
      // instance is non-null.
      return new LayoutRewardQuestionBinding((ScrollView) rootView, constraintLayoutMessage,
          dailyQuestionProgressBar, questionScrollLinearLayout, questionScrollView,
          questionsLinearLayout, textViewAlert, textViewQuestion);
    }
    // getResourceName turns the numeric id back into its package-qualified resource name, so the
    // message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
