/*
 * Gives typed access to the fragment_rewards_friends layout: its ConstraintLayout root, a nested
 * binding for the no-friends child and the friends RecyclerView. Both inflate overloads inflate
 * the layout and pass the root to bind. bind looks up each required child by id, then either
 * builds an instance or throws with the name of the first id it could not find.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentRewardsFriendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemNoFriendsBinding layoutNoFriends;

  @NonNull
  public final RecyclerView recyclerFriends;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument; the
   * NonNull fields rely on that.
   */
  private FragmentRewardsFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemNoFriendsBinding layoutNoFriends, @NonNull RecyclerView recyclerFriends) {
    this.rootView = rootView;
    this.layoutNoFriends = layoutNoFriends;
    this.recyclerFriends = recyclerFriends;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches separately below; parent is still passed so layout
    // parameters come from it. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_rewards_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsFriendsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that could not be found.
    int id;
    // The block ends in a return, so the code after it runs only through a break.
    missingId: {
      id = R.id.layoutNoFriends;
      View layoutNoFriends = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFriends == null) {
        break missingId;
      }
      ItemNoFriendsBinding binding_layoutNoFriends = ItemNoFriendsBinding.bind(layoutNoFriends);

      id = R.id.recyclerFriends;
      // Checked after layoutNoFriends, so if both views are absent the exception names
      // layoutNoFriends.
      RecyclerView recyclerFriends = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFriends == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of any other type fails here with
      // ClassCastException.
      return new FragmentRewardsFriendsBinding((ConstraintLayout) rootView, binding_layoutNoFriends,
          recyclerFriends);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
