/*
 * Wraps the question_progress_single_indicator layout. Its ConstraintLayout root is exposed both
 * by getRoot and as indicatorTemplate, alongside the indicatorImage ImageView and the
 * indicatorText TextView. inflate builds the tree, and bind finds the two children by id, casts
 * the root for the template, then builds the holder.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class QuestionProgressSingleIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView indicatorImage;

  /**
   * The same object as rootView; it is taken from the root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout indicatorTemplate;

  @NonNull
  public final TextView indicatorText;

  private QuestionProgressSingleIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView indicatorImage, @NonNull ConstraintLayout indicatorTemplate,
      @NonNull TextView indicatorText) {
    this.rootView = rootView;
    this.indicatorImage = indicatorImage;
    this.indicatorTemplate = indicatorTemplate;
    this.indicatorText = indicatorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionProgressSingleIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionProgressSingleIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater fit the root's layout params to
    // it. addView then attaches the root only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.question_progress_single_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionProgressSingleIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.indicatorImage;
      ImageView indicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImage == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so indicatorTemplate can never be reported
      // missing. A root that is not a ConstraintLayout throws ClassCastException here, after
      // indicatorImage has already been found.
      ConstraintLayout indicatorTemplate = (ConstraintLayout) rootView;

      id = R.id.indicatorText;
      TextView indicatorText = ViewBindings.findChildViewById(rootView, id);
      if (indicatorText == null) {
        break missingId;
      }

      return new QuestionProgressSingleIndicatorBinding((ConstraintLayout) rootView, indicatorImage,
          indicatorTemplate, indicatorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
