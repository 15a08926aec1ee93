/*
 * Binds the fragment_round_modal layout, which needs four views, to typed references. The inflate
 * overloads create the tree and call bind, and bind checks each child in turn before building the
 * binding. The first id without a match ends bind with a NullPointerException naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;
import se.raltelin.primetime.controls.ButtonExtended;

public final class FragmentRoundModalBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout, and the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonExtended buttonClose;

  @NonNull
  public final FrameLayout frameLayoutBackdrop;

  @NonNull
  public final TextView textViewHeader;

  @NonNull
  public final TextView textViewPreamble;

  /**
   * Private, and called only by bind once all four lookups have found their views.
   */
  private FragmentRoundModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonExtended buttonClose, @NonNull FrameLayout frameLayoutBackdrop,
      @NonNull TextView textViewHeader, @NonNull TextView textViewPreamble) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.frameLayoutBackdrop = frameLayoutBackdrop;
    this.textViewHeader = textViewHeader;
    this.textViewPreamble = textViewPreamble;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoundModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoundModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so bind gets the layout's own root. The parent, if any,
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_round_modal, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoundModalBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so the throw can report exactly which view was missing.
    int id;
    missingId: {
      id = R.id.buttonClose;
      ButtonExtended buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.frameLayoutBackdrop;
      FrameLayout frameLayoutBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutBackdrop == null) {
        break missingId;
      }

      id = R.id.textViewHeader;
      TextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      id = R.id.textViewPreamble;
      TextView textViewPreamble = ViewBindings.findChildViewById(rootView, id);
      if (textViewPreamble == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentRoundModalBinding((ConstraintLayout) rootView, buttonClose,
          frameLayoutBackdrop, textViewHeader, textViewPreamble);
    }
    // A missing buttonClose, for example, reports "Missing required view with ID:
    // se.raltelin.primetime:id/buttonClose".
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
