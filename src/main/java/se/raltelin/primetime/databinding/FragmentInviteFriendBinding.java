/*
 * Collects the views of the fragment_invite_friend layout, with a ConstraintLayout root, into
 * final fields that callers use directly. inflate builds the layout, optionally attaches it to a
 * parent, and always ends in bind. bind checks six children one by one and either returns a
 * binding with all of them set or throws an exception naming the first missing id.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentInviteFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The child with id background, distinct from the root returned by getRoot.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final EmojiTextView textViewButton;

  @NonNull
  public final TextView textViewPreamble;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so bind is the only path that fills these fields, and it does so only after checking
   * each one for null.
   */
  private FragmentInviteFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout background, @NonNull ImageView buttonClose,
      @NonNull ConstraintLayout constraintLayout2, @NonNull EmojiTextView textViewButton,
      @NonNull TextView textViewPreamble, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.background = background;
    this.buttonClose = buttonClose;
    this.constraintLayout2 = constraintLayout2;
    this.textViewButton = textViewButton;
    this.textViewPreamble = textViewPreamble;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root keeps only the layout parameters
    // set in the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout parameters; attaching happens through addView,
    // so bind runs on the layout root in both cases.
    View root = inflater.inflate(R.layout.fragment_invite_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteFriendBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break from any check below jumps past the return to the exception, carrying the id of that
    // check; if buttonClose is missing, the message names R.id.buttonClose.
    missingId: {
      id = R.id.background;
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      // The generic lookup takes its type from the assignment, so a view under this id that is not
      // an EmojiTextView fails with ClassCastException instead of returning null.
      id = R.id.textViewButton;
      EmojiTextView textViewButton = ViewBindings.findChildViewById(rootView, id);
      if (textViewButton == null) {
        break missingId;
      }

      id = R.id.textViewPreamble;
      TextView textViewPreamble = ViewBindings.findChildViewById(rootView, id);
      if (textViewPreamble == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is stored only as the root; it is not one of the searched children, and the cast
      // requires it to be a ConstraintLayout.
      return new FragmentInviteFriendBinding((ConstraintLayout) rootView, background, buttonClose,
          constraintLayout2, textViewButton, textViewPreamble, textViewTitle);
    }
    // Maps the failed numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
