/*
 * Wraps a row layout whose only referenced view is its top ConstraintLayout, so no child lookups
 * are done. inflate creates the row and can attach it to a parent. bind checks the view for null
 * and casts it.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import se.raltelin.primetime.R;

public final class LayoutEliminationStickyRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutEliminationStickyRowBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEliminationStickyRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEliminationStickyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_elimination_sticky_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEliminationStickyRowBinding bind(@NonNull View rootView) {
    // Makes a null argument fail at once as a NullPointerException named rootView; a view that is
    // not a ConstraintLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutEliminationStickyRowBinding((ConstraintLayout) rootView);
  }
}
