/*
 * Wraps the fragment_age_check layout: a ConstraintLayout root holding a FrameLayout background,
 * an inner ConstraintLayout, title and preamble text views, and two EmojiTextView fields,
 * over18Button and under18Button. inflate creates a detached root and, if asked, adds it to the
 * given parent before passing it to bind. bind finds the six children in declaration order and
 * throws a NullPointerException naming the first one absent. A successful return therefore means
 * every field is non-null.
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

/**
 * A view binding for layout R.layout.fragment_age_check.
 */
public final class FragmentAgeCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final EmojiTextView over18Button;

  @NonNull
  public final TextView textViewPreamble;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final EmojiTextView under18Button;

  private FragmentAgeCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout background, @NonNull ConstraintLayout constraintLayout2,
      @NonNull EmojiTextView over18Button, @NonNull TextView textViewPreamble,
      @NonNull TextView textViewTitle, @NonNull EmojiTextView under18Button) {
    this.rootView = rootView;
    this.background = background;
    this.constraintLayout2 = constraintLayout2;
    this.over18Button = over18Button;
    this.textViewPreamble = textViewPreamble;
    this.textViewTitle = textViewTitle;
    this.under18Button = under18Button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgeCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the detached case; no parent is consulted, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgeCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false only so LayoutInflater can build layout params
    // for the root. Adding to it is left to the attachToParent branch, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_age_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgeCheckBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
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

      id = R.id.over18Button;
      // EmojiTextView is a TextView subclass; a plain TextView under this ID would be found but
      // fail the typed assignment with ClassCastException.
      EmojiTextView over18Button = ViewBindings.findChildViewById(rootView, id);
      if (over18Button == null) {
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

      id = R.id.under18Button;
      EmojiTextView under18Button = ViewBindings.findChildViewById(rootView, id);
      if (under18Button == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast then requires the root itself to be a
      // ConstraintLayout.
      return new FragmentAgeCheckBinding((ConstraintLayout) rootView, background,
          constraintLayout2, over18Button, textViewPreamble, textViewTitle, under18Button);
    }
    // Example: if over18Button is absent, the walk stops there, textViewPreamble and later IDs are
    // never checked, and the message ends with id/over18Button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
