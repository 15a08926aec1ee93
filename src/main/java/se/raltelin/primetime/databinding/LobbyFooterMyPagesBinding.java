/*
 * Wraps the lobby_footer_my_pages layout, whose LinearLayout root doubles as buttonMyPages, so
 * both fields point at one view. inflate delegates to bind, which only null-checks and casts the
 * root.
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

public final class LobbyFooterMyPagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonMyPages;

  private LobbyFooterMyPagesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonMyPages) {
    this.rootView = rootView;
    this.buttonMyPages = buttonMyPages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LobbyFooterMyPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LobbyFooterMyPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent only shapes the root's layout params. Attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lobby_footer_my_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LobbyFooterMyPagesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup by id because the root is the view itself. A root that is not a
    // LinearLayout fails this cast with ClassCastException.
    LinearLayout buttonMyPages = (LinearLayout) rootView;

    return new LobbyFooterMyPagesBinding((LinearLayout) rootView, buttonMyPages);
  }
}
