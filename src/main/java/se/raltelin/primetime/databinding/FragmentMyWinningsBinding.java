/*
 * Binds the fragment_my_winnings layout, which exposes no child views, so the binding holds only
 * its LinearLayout root. The inflate methods inflate the layout and pass its root to bind, which
 * checks it for null and casts it.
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

/**
 * Has no view fields; the only thing it carries is the root returned by getRoot.
 */
public final class FragmentMyWinningsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentMyWinningsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyWinningsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyWinningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_winnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyWinningsBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit null check is the only guard before the cast and
    // turns a null root into NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new FragmentMyWinningsBinding((LinearLayout) rootView);
  }
}
