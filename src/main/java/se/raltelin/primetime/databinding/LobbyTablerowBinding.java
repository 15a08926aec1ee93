/*
 * Wraps the lobby_tablerow layout, whose TableRow root is exposed both through getRoot and as the
 * tableRow field. inflate builds the tree and bind casts it without looking up children.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.raltelin.primetime.R;

public final class LobbyTablerowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TableRow tableRow;

  private LobbyTablerowBinding(@NonNull TableRow rootView, @NonNull TableRow tableRow) {
    this.rootView = rootView;
    this.tableRow = tableRow;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static LobbyTablerowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LobbyTablerowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for the root's layout params. If attachToParent is true
    // and parent is null, the following addView throws.
    View root = inflater.inflate(R.layout.lobby_tablerow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LobbyTablerowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TableRow; otherwise this cast throws ClassCastException.
    TableRow tableRow = (TableRow) rootView;

    return new LobbyTablerowBinding((TableRow) rootView, tableRow);
  }
}
