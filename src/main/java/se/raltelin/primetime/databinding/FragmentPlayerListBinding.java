/*
 * Binds a FrameLayout whose only ID-bound child is the RecyclerView for the player list. inflate
 * and bind follow the same path as the other bindings. bind either returns a binding with
 * playerList set or throws naming the missing ID.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentPlayerListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView playerList;

  private FragmentPlayerListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView playerList) {
    this.rootView = rootView;
    this.playerList = playerList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off so the inflater returns the FrameLayout root itself, which bind
    // casts; addView below performs any requested attach.
    View root = inflater.inflate(R.layout.fragment_player_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerListBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID left in `id`.
    int id;
    missingId: {
      id = R.id.playerList;
      // With a single lookup, playerList is the only ID the failure message can name; a root that
      // is not a ViewGroup also fails here, because the search covers children only.
      RecyclerView playerList = ViewBindings.findChildViewById(rootView, id);
      if (playerList == null) {
        break missingId;
      }

      return new FragmentPlayerListBinding((FrameLayout) rootView, playerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
