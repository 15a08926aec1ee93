/*
 * Maps the item_answer_alternative layout, a ConstraintLayout root, to five typed children, among
 * them a ButtonExtended and two TextViews. The inflate overloads inflate the layout without
 * attaching it, optionally add it to the parent, and then call bind. bind finds each child by ID
 * and either returns the binding or throws NullPointerException with the name of the first ID not
 * found.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;
import se.raltelin.primetime.controls.ButtonExtended;

public final class ItemAnswerAlternativeBinding implements ViewBinding {
  /**
   * getRoot returns this outer ConstraintLayout; answerView and viewLevelAnswer1 are separate
   * ConstraintLayout children that bind finds by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout answerView;

  @NonNull
  public final ButtonExtended buttonAnswer;

  @NonNull
  public final TextView percentageTextView;

  @NonNull
  public final TextView questionTextView;

  @NonNull
  public final ConstraintLayout viewLevelAnswer1;

  private ItemAnswerAlternativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout answerView, @NonNull ButtonExtended buttonAnswer,
      @NonNull TextView percentageTextView, @NonNull TextView questionTextView,
      @NonNull ConstraintLayout viewLevelAnswer1) {
    this.rootView = rootView;
    this.answerView = answerView;
    this.buttonAnswer = buttonAnswer;
    this.percentageTextView = percentageTextView;
    this.questionTextView = questionTextView;
    this.viewLevelAnswer1 = viewLevelAnswer1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerAlternativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerAlternativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so the value passed on to bind is the layout's
    // own root view.
    View root = inflater.inflate(R.layout.item_answer_alternative, parent, false);
    // Attaching needs a non-null parent; with a null parent and true, addView would be called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerAlternativeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups break out of this block at the first null result, leaving id set to that view's ID
    // for the error message; if all five are found, the return inside the block is taken.
    missingId: {
      id = R.id.answerView;
      ConstraintLayout answerView = ViewBindings.findChildViewById(rootView, id);
      if (answerView == null) {
        break missingId;
      }

      id = R.id.buttonAnswer;
      // ButtonExtended is a project control; if the view with this ID is of another class, the
      // assignment throws ClassCastException rather than reporting a missing view.
      ButtonExtended buttonAnswer = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnswer == null) {
        break missingId;
      }

      id = R.id.percentageTextView;
      TextView percentageTextView = ViewBindings.findChildViewById(rootView, id);
      if (percentageTextView == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      id = R.id.viewLevelAnswer1;
      ConstraintLayout viewLevelAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLevelAnswer1 == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a ConstraintLayout.
      return new ItemAnswerAlternativeBinding((ConstraintLayout) rootView, answerView, buttonAnswer,
          percentageTextView, questionTextView, viewLevelAnswer1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
