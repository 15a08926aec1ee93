/*
 * Binds the layout_elimination_points layout, whose only required child is the EmojiTextView
 * textViewPoints. inflate creates the tree and hands the root to bind. bind throws a
 * NullPointerException naming the id when that view is missing, and otherwise returns the binding.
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

public final class LayoutEliminationPointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmojiTextView textViewPoints;

  private LayoutEliminationPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiTextView textViewPoints) {
    this.rootView = rootView;
    this.textViewPoints = textViewPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEliminationPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEliminationPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here. The view is added afterwards only if
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_elimination_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEliminationPointsBinding bind(@NonNull View rootView) {
    // With a single child, the lookup needs no labeled block, so the check and the error sit
    // inline.
    int id = R.id.textViewPoints;
    EmojiTextView textViewPoints = ViewBindings.findChildViewById(rootView, id);
    if (textViewPoints == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
    return new LayoutEliminationPointsBinding((ConstraintLayout) rootView, textViewPoints);
  }
}
