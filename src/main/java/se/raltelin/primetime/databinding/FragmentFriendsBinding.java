/*
 * Holds typed references to the views of the fragment_friends layout, so callers can reach them
 * without doing their own id lookups. A caller gets an instance from inflate, which builds the
 * layout and hands its root to bind, or calls bind directly on a view tree that is already
 * inflated. bind looks up each required child by id and fails with the resource name of the first
 * one it cannot find. The layoutNoFriends child is wrapped in its own ItemNoFriendsBinding rather
 * than kept as a plain view.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

/**
 * Every view field is final and set once in the private constructor, so an instance can only come
 * from bind and always holds every view listed here.
 */
public final class FragmentFriendsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the passed view to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmojiTextView emojiTextView;

  @NonNull
  public final ConstraintLayout emptyView;

  /**
   * Nested binding for the included layout; its own bind runs on the found child view, so that
   * child's views must be present as well.
   */
  @NonNull
  public final ItemNoFriendsBinding layoutNoFriends;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final RecyclerView recyclerFriends;

  @NonNull
  public final TextView textViewSearch;

  @NonNull
  public final TextView textViewSearchEmpty;

  private FragmentFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiTextView emojiTextView, @NonNull ConstraintLayout emptyView,
      @NonNull ItemNoFriendsBinding layoutNoFriends, @NonNull LinearLayout linearLayout2,
      @NonNull RecyclerView recyclerFriends, @NonNull TextView textViewSearch,
      @NonNull TextView textViewSearchEmpty) {
    this.rootView = rootView;
    this.emojiTextView = emojiTextView;
    this.emptyView = emptyView;
    this.layoutNoFriends = layoutNoFriends;
    this.linearLayout2 = linearLayout2;
    this.recyclerFriends = recyclerFriends;
    this.textViewSearch = textViewSearch;
    this.textViewSearchEmpty = textViewSearchEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout parameters from any container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only so the root can get layout parameters from it; with
    // attachToRoot false the call returns the root itself, which bind needs, and attaching is left
    // to addView below.
    View root = inflater.inflate(R.layout.fragment_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Leaving this block by break skips the return and lands on the throw with id still holding
    // the failed lookup; for example, if emptyView is absent, id is R.id.emptyView and the message
    // names that resource.
    missingId: {
      id = R.id.emojiTextView;
      EmojiTextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.layoutNoFriends;
      View layoutNoFriends = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFriends == null) {
        break missingId;
      }
      // Reached only after the null check, so ItemNoFriendsBinding.bind always receives a non-null
      // view.
      ItemNoFriendsBinding binding_layoutNoFriends = ItemNoFriendsBinding.bind(layoutNoFriends);

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.recyclerFriends;
      RecyclerView recyclerFriends = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFriends == null) {
        break missingId;
      }

      id = R.id.textViewSearch;
      TextView textViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (textViewSearch == null) {
        break missingId;
      }

      id = R.id.textViewSearchEmpty;
      TextView textViewSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textViewSearchEmpty == null) {
        break missingId;
      }

      return new FragmentFriendsBinding((ConstraintLayout) rootView, emojiTextView, emptyView,
          binding_layoutNoFriends, linearLayout2, recyclerFriends, textViewSearch,
          textViewSearchEmpty);
    }
    // Turns the numeric id into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
