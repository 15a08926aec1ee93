/*
 * Binds the layout_elimination_question layout, exposing an emoji-capable question label and a
 * nested ConstraintLayout named viewMedal. inflate creates the tree and passes its root to bind.
 * bind checks both children and raises a NullPointerException naming whichever is missing first.
 * Both children must be found below the root, and the root itself must be a ConstraintLayout.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class LayoutEliminationQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmojiTextView labelEliminationQuestion;

  /**
   * Found by id below the root, so it is a distinct child view rather than the root itself.
   */
  @NonNull
  public final ConstraintLayout viewMedal;

  private LayoutEliminationQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiTextView labelEliminationQuestion, @NonNull ConstraintLayout viewMedal) {
    this.rootView = rootView;
    this.labelEliminationQuestion = labelEliminationQuestion;
    this.viewMedal = viewMedal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEliminationQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEliminationQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the view parent's layout params. The
    // addView below attaches it when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_elimination_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEliminationQuestionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    // labelEliminationQuestion is checked before viewMedal, so if both are absent the message
    // names labelEliminationQuestion.
    missingId: {
      id = R.id.labelEliminationQuestion;
      EmojiTextView labelEliminationQuestion = ViewBindings.findChildViewById(rootView, id);
      if (labelEliminationQuestion == null) {
        break missingId;
      }

      id = R.id.viewMedal;
      ConstraintLayout viewMedal = ViewBindings.findChildViewById(rootView, id);
      if (viewMedal == null) {
        break missingId;
      }

      return new LayoutEliminationQuestionBinding((ConstraintLayout) rootView,
          labelEliminationQuestion, viewMedal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
