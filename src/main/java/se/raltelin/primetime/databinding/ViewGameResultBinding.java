/*
 * Wraps the view_game_result layout's LinearLayout root without binding any children, so getRoot
 * is the only view this binding offers.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.raltelin.primetime.R;

public final class ViewGameResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewGameResultBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGameResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_game_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGameResultBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so a null root is rejected here. The
    // NullPointerException carries the parameter name, because no child lookup exists to fail
    // first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new ViewGameResultBinding((LinearLayout) rootView);
  }
}
