/*
 * Binds the review prompt layout: a background frame, an inner constraint layout, a title, a
 * preamble and two emoji-capable text views, one to decline and one to go to the Play Store.
 * inflate creates the tree from R.layout.fragment_review_game and passes it to bind. bind resolves
 * the six children by id in order and creates the instance only when none is missing. Callers read
 * the views through the public final fields, and getRoot returns the outer ConstraintLayout.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentReviewGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Typed as EmojiTextView, so the view in the layout with this id must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final EmojiTextView declineReviewButton;

  @NonNull
  public final EmojiTextView gotoPlayStoreButton;

  @NonNull
  public final TextView textViewPreamble;

  @NonNull
  public final TextView textViewTitle;

  private FragmentReviewGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout background, @NonNull ConstraintLayout constraintLayout2,
      @NonNull EmojiTextView declineReviewButton, @NonNull EmojiTextView gotoPlayStoreButton,
      @NonNull TextView textViewPreamble, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.background = background;
    this.constraintLayout2 = constraintLayout2;
    this.declineReviewButton = declineReviewButton;
    this.gotoPlayStoreButton = gotoPlayStoreButton;
    this.textViewPreamble = textViewPreamble;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached inflate: the caller decides where getRoot is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the returned view the layout root, which bind needs, instead of
    // parent.
    View root = inflater.inflate(R.layout.fragment_review_game, parent, false);
    if (attachToParent) {
      // Called on parent directly, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewGameBinding bind(@NonNull View rootView) {
    int id;
    // Each of the six steps records its id and then searches; a null result breaks out with id
    // intact, and later views are skipped.
    missingId: {
      id = R.id.background;
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.declineReviewButton;
      EmojiTextView declineReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (declineReviewButton == null) {
        break missingId;
      }

      // For example, if declineReviewButton is found but gotoPlayStoreButton is not, the break
      // happens here with id equal to R.id.gotoPlayStoreButton, and the two text views are never
      // looked up.
      id = R.id.gotoPlayStoreButton;
      EmojiTextView gotoPlayStoreButton = ViewBindings.findChildViewById(rootView, id);
      if (gotoPlayStoreButton == null) {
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

      // Runs only when all six views exist; the root itself must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new FragmentReviewGameBinding((ConstraintLayout) rootView, background, constraintLayout2,
          declineReviewButton, gotoPlayStoreButton, textViewPreamble, textViewTitle);
    }
    // Resolves id to its resource entry name so the message states which required view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
