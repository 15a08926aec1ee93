/*
 * Binds the views of the fragment_round_question_shared layout, three of which are included
 * sub-layouts wrapped in their own binding classes. inflate builds the tree and calls bind, which
 * finds each required view by id in order. For each included layout, bind immediately passes the
 * found root to that layout's own bind. A missing top-level view ends with a NullPointerException
 * naming its id, so a returned instance holds a nested binding or view in every field.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentRoundQuestionSharedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * containerEliminationQuestion, include2 and viewEliminationPoints are nested bindings, not
   * views: reach an included layout's children through them and its root through their getRoot.
   */
  @NonNull
  public final LayoutEliminationQuestionBinding containerEliminationQuestion;

  @NonNull
  public final LayoutQuestionInfoBinding include2;

  @NonNull
  public final AppCompatTextView textViewQuestion;

  @NonNull
  public final TextureView textureViewVideo;

  @NonNull
  public final LayoutEliminationPointsBinding viewEliminationPoints;

  private FragmentRoundQuestionSharedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutEliminationQuestionBinding containerEliminationQuestion,
      @NonNull LayoutQuestionInfoBinding include2, @NonNull AppCompatTextView textViewQuestion,
      @NonNull TextureView textureViewVideo,
      @NonNull LayoutEliminationPointsBinding viewEliminationPoints) {
    this.rootView = rootView;
    this.containerEliminationQuestion = containerEliminationQuestion;
    this.include2 = include2;
    this.textViewQuestion = textViewQuestion;
    this.textureViewVideo = textureViewVideo;
    this.viewEliminationPoints = viewEliminationPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoundQuestionSharedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoundQuestionSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same path as the other bindings: parent supplies layout params, and attachment happens only
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_round_question_shared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoundQuestionSharedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.containerEliminationQuestion;
      // An included layout is found as a plain View, then its own binding is built from it; that
      // nested bind runs before the later lookups here, so anything it throws comes first.
      View containerEliminationQuestion = ViewBindings.findChildViewById(rootView, id);
      if (containerEliminationQuestion == null) {
        break missingId;
      }
      LayoutEliminationQuestionBinding binding_containerEliminationQuestion = LayoutEliminationQuestionBinding.bind(containerEliminationQuestion);

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      LayoutQuestionInfoBinding binding_include2 = LayoutQuestionInfoBinding.bind(include2);

      id = R.id.textViewQuestion;
      AppCompatTextView textViewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuestion == null) {
        break missingId;
      }

      id = R.id.textureViewVideo;
      TextureView textureViewVideo = ViewBindings.findChildViewById(rootView, id);
      if (textureViewVideo == null) {
        break missingId;
      }

      id = R.id.viewEliminationPoints;
      View viewEliminationPoints = ViewBindings.findChildViewById(rootView, id);
      if (viewEliminationPoints == null) {
        break missingId;
      }
      LayoutEliminationPointsBinding binding_viewEliminationPoints_ = LayoutEliminationPointsBinding.bind(viewEliminationPoints);

      // rootView is cast to ConstraintLayout only now, after all children and nested bindings were
      // found, so a root of another type fails here.
      return new FragmentRoundQuestionSharedBinding((ConstraintLayout) rootView,
          binding_containerEliminationQuestion, binding_include2, textViewQuestion,
          textureViewVideo, binding_viewEliminationPoints_);
    }
    // The id left by the last assignment before the break is turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
