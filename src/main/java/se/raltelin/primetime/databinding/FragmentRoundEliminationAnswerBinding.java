/*
 * Binds the views of the fragment_round_elimination_answer layout to typed fields. That layout
 * holds two answer texts with matching level views, correct-answer and difference containers and
 * texts, a message area, an alert text and a fragment container. The inflate overloads build the
 * tree and pass its root to bind. bind looks up 12 descendants by id in a fixed order and hands
 * them to the private constructor, which only stores them. A missing id makes bind throw, naming
 * the first view it failed to find.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentRoundEliminationAnswerBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind's cast means the layout must have a ConstraintLayout at
   * its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintCorrectAnswer;

  @NonNull
  public final ConstraintLayout constraintDifference;

  @NonNull
  public final ConstraintLayout constraintLayoutMessage;

  /**
   * Looked up like every other field; nothing here shows or hides it, so its visibility is
   * whatever the layout and callers set.
   */
  @NonNull
  public final ConstraintLayout eliminationViews;

  @NonNull
  public final FragmentContainerView fragmentRoundQuestionShared;

  /**
   * The layout must declare this id on an EmojiTextView or subclass, since the lookup result is
   * cast to that type on assignment.
   */
  @NonNull
  public final EmojiTextView textViewAlert;

  @NonNull
  public final TextView textViewAnswer1;

  @NonNull
  public final TextView textViewAnswer2;

  @NonNull
  public final TextView textViewCorrectAnswer;

  @NonNull
  public final TextView textViewDifference;

  /**
   * Plain View references, so these ids accept any view class; they pair with textViewAnswer1 and
   * textViewAnswer2 by suffix.
   */
  @NonNull
  public final View viewLevelAnswer1;

  @NonNull
  public final View viewLevelAnswer2;

  /**
   * Arguments are stored in the order bind passes them, and many share a type, so reordering one
   * side without the other still compiles but wires fields to the wrong views.
   */
  private FragmentRoundEliminationAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintCorrectAnswer,
      @NonNull ConstraintLayout constraintDifference,
      @NonNull ConstraintLayout constraintLayoutMessage,
      @NonNull ConstraintLayout eliminationViews,
      @NonNull FragmentContainerView fragmentRoundQuestionShared,
      @NonNull EmojiTextView textViewAlert, @NonNull TextView textViewAnswer1,
      @NonNull TextView textViewAnswer2, @NonNull TextView textViewCorrectAnswer,
      @NonNull TextView textViewDifference, @NonNull View viewLevelAnswer1,
      @NonNull View viewLevelAnswer2) {
    this.rootView = rootView;
    this.constraintCorrectAnswer = constraintCorrectAnswer;
    this.constraintDifference = constraintDifference;
    this.constraintLayoutMessage = constraintLayoutMessage;
    this.eliminationViews = eliminationViews;
    this.fragmentRoundQuestionShared = fragmentRoundQuestionShared;
    this.textViewAlert = textViewAlert;
    this.textViewAnswer1 = textViewAnswer1;
    this.textViewAnswer2 = textViewAnswer2;
    this.textViewCorrectAnswer = textViewCorrectAnswer;
    this.textViewDifference = textViewDifference;
    this.viewLevelAnswer1 = viewLevelAnswer1;
    this.viewLevelAnswer2 = viewLevelAnswer2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoundEliminationAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoundEliminationAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the call returns the layout root; attaching,
    // when requested, happens through addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_round_elimination_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs all lookups right after inflation, so a layout missing a required view fails here
    // instead of when a field is first used.
    return bind(root);
  }

  @NonNull
  public static FragmentRoundEliminationAnswerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the code after this block; id keeps the value from the lookup that
    // failed, which is what the error message reports.
    missingId: {
      id = R.id.constraintCorrectAnswer;
      // findChildViewById searches below rootView and casts the result to the declared type, so a
      // view of another class under this id throws ClassCastException here.
      ConstraintLayout constraintCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (constraintCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.constraintDifference;
      ConstraintLayout constraintDifference = ViewBindings.findChildViewById(rootView, id);
      if (constraintDifference == null) {
        break missingId;
      }

      id = R.id.constraintLayoutMessage;
      ConstraintLayout constraintLayoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMessage == null) {
        break missingId;
      }

      id = R.id.eliminationViews;
      ConstraintLayout eliminationViews = ViewBindings.findChildViewById(rootView, id);
      if (eliminationViews == null) {
        break missingId;
      }

      id = R.id.fragmentRoundQuestionShared;
      // Only the container is located; any fragment shown inside it must be added elsewhere.
      FragmentContainerView fragmentRoundQuestionShared = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRoundQuestionShared == null) {
        break missingId;
      }

      id = R.id.textViewAlert;
      EmojiTextView textViewAlert = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlert == null) {
        break missingId;
      }

      id = R.id.textViewAnswer1;
      TextView textViewAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnswer1 == null) {
        break missingId;
      }

      id = R.id.textViewAnswer2;
      TextView textViewAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnswer2 == null) {
        break missingId;
      }

      id = R.id.textViewCorrectAnswer;
      TextView textViewCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (textViewCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.textViewDifference;
      TextView textViewDifference = ViewBindings.findChildViewById(rootView, id);
      if (textViewDifference == null) {
        break missingId;
      }

      id = R.id.viewLevelAnswer1;
      View viewLevelAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLevelAnswer1 == null) {
        break missingId;
      }

      id = R.id.viewLevelAnswer2;
      View viewLevelAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLevelAnswer2 == null) {
        break missingId;
      }

      // Reached only when all 12 lookups succeeded; the root cast is the last check before the
      // binding is built.
      return new FragmentRoundEliminationAnswerBinding((ConstraintLayout) rootView,
          constraintCorrectAnswer, constraintDifference, constraintLayoutMessage, eliminationViews,
          fragmentRoundQuestionShared, textViewAlert, textViewAnswer1, textViewAnswer2,
          textViewCorrectAnswer, textViewDifference, viewLevelAnswer1, viewLevelAnswer2);
    }
    // getResourceName rebuilds the readable name from the int id, for example a missing
    // textViewDifference yields "Missing required view with ID:
    // se.raltelin.primetime:id/textViewDifference".
    String missingId = rootView.getResources().getResourceName(id);
    // If several ids are missing, only the first in lookup order appears, so fixing it may reveal
    // the next one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
