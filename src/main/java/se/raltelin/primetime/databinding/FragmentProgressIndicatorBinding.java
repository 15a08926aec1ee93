/*
 * Binds the progress indicator fragment layout, giving typed access to its content area, progress
 * bar, text view and root. inflate builds the tree from R.layout.fragment_progress_indicator and
 * passes it to bind. bind resolves each child by id and builds the instance. progressIndicator
 * needs no search because the layout's root fills that role, so that field and getRoot return the
 * same object.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentProgressIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as rootView: bind assigns the root to both, so changes made through either name
   * affect the one view.
   */
  @NonNull
  public final ConstraintLayout progressIndicator;

  @NonNull
  public final AppCompatTextView textView;

  private FragmentProgressIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout progressIndicator, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.progressIndicator = progressIndicator;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate; the caller must add getRoot to a container itself before the views are
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and not parent; attaching, if
    // asked, happens on the next step instead.
    View root = inflater.inflate(R.layout.fragment_progress_indicator, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // The break target: id always holds the value most recently searched for, so the thrown
    // message names the view whose lookup returned null.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is taken directly, so there is no id to record and no null check; the cast throws
      // ClassCastException at once if the root is not a ConstraintLayout, before textView is
      // searched.
      ConstraintLayout progressIndicator = (ConstraintLayout) rootView;

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FragmentProgressIndicatorBinding((ConstraintLayout) rootView, contentLayout,
          progressBar, progressIndicator, textView);
    }
    // Converts the failing id to its resource name; for example, if textView is absent, id is
    // R.id.textView and that entry's name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
