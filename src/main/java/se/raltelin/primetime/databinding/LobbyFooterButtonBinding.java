/*
 * Wraps the lobby_footer_button layout, whose root is itself a Button; the buttonTerms field and
 * getRoot return that same view. inflate builds the tree and bind casts it, with no child lookups.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.raltelin.primetime.R;

public final class LobbyFooterButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  /**
   * Same object as rootView, set from the root in bind.
   */
  @NonNull
  public final Button buttonTerms;

  private LobbyFooterButtonBinding(@NonNull Button rootView, @NonNull Button buttonTerms) {
    this.rootView = rootView;
    this.buttonTerms = buttonTerms;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static LobbyFooterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LobbyFooterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lobby_footer_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LobbyFooterButtonBinding bind(@NonNull View rootView) {
    // Annotations do not stop a null argument at runtime, hence this check, which names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    Button buttonTerms = (Button) rootView;

    return new LobbyFooterButtonBinding((Button) rootView, buttonTerms);
  }
}
