/*
 * Wraps the fragment_circular_progress layout, whose ConstraintLayout root is the only view it
 * exposes. inflate makes a detached root, optionally adds it to a parent, and passes it to bind,
 * which only checks for null and casts.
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

/**
 * A view binding for layout R.layout.fragment_circular_progress.
 */
public final class FragmentCircularProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentCircularProgressBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCircularProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCircularProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so attaching happens only through addView below; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_circular_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCircularProgressBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root would otherwise pass the cast, since casting null
    // succeeds, and produce a binding wrapping null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentCircularProgressBinding((ConstraintLayout) rootView);
  }
}
