/*
 * Holds the views of the friend-online layout: an avatar image, an emoji text view, a
 * ConstraintLayout container and a Space. inflate adds the layout straight into a given parent and
 * then binds that parent, so the parent is the root. bind finds the four children in order and
 * throws a NullPointerException naming the first missing id.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class LayoutFriendOnlineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView emojiTextViewFO;

  @NonNull
  public final ConstraintLayout friendOnline;

  @NonNull
  public final Space space;

  private LayoutFriendOnlineBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull TextView emojiTextViewFO, @NonNull ConstraintLayout friendOnline,
      @NonNull Space space) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.emojiTextViewFO = emojiTextViewFO;
    this.friendOnline = friendOnline;
    this.space = space;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFriendOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front so a null parent fails with the message "parent" before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views to parent, so they can be found from parent in bind.
    inflater.inflate(R.layout.layout_friend_online, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFriendOnlineBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Stops at the first id not found, leaving id set to it for the message below.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.emojiTextViewFO;
      TextView emojiTextViewFO = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextViewFO == null) {
        break missingId;
      }

      id = R.id.friendOnline;
      ConstraintLayout friendOnline = ViewBindings.findChildViewById(rootView, id);
      if (friendOnline == null) {
        break missingId;
      }

      id = R.id.space;
      // The Space is required like the others, so removing it from the layout makes bind throw.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      return new LayoutFriendOnlineBinding(rootView, avatar, emojiTextViewFO, friendOnline,
          space);
    }
    // For example, a missing avatar reports se.raltelin.primetime:id/avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
