/*
 * Holds typed references to the views of one inflated row layout, so callers can set text and
 * images without repeated id lookups. Both inflate overloads inflate the layout resource and pass
 * its top view to bind. bind looks up six required children by id in a fixed order and builds the
 * instance. If any child is absent, it throws a NullPointerException that names the first missing
 * id in that order. The top view must be a ConstraintLayout because bind casts it, and every field
 * is final and set once in the private constructor.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class LayoutEliminationSelfRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eliminationRowHeader;

  @NonNull
  public final ImageView eliminationRowImage;

  @NonNull
  public final TextView eliminationRowName;

  @NonNull
  public final TextView eliminationRowPlacement;

  @NonNull
  public final TextView eliminationRowScore;

  @NonNull
  public final LinearLayout linearTextWrapper;

  /**
   * Private, so instances come only from bind, and only after every child lookup has succeeded.
   */
  private LayoutEliminationSelfRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView eliminationRowHeader, @NonNull ImageView eliminationRowImage,
      @NonNull TextView eliminationRowName, @NonNull TextView eliminationRowPlacement,
      @NonNull TextView eliminationRowScore, @NonNull LinearLayout linearTextWrapper) {
    this.rootView = rootView;
    this.eliminationRowHeader = eliminationRowHeader;
    this.eliminationRowImage = eliminationRowImage;
    this.eliminationRowName = eliminationRowName;
    this.eliminationRowPlacement = eliminationRowPlacement;
    this.eliminationRowScore = eliminationRowScore;
    this.linearTextWrapper = linearTextWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEliminationSelfRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the row is returned detached, and the caller must add it
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEliminationSelfRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because the inflater would otherwise return the parent
    // instead of the inflated row, and bind needs the row's own top view; attaching is done by
    // hand just below.
    View root = inflater.inflate(R.layout.layout_elimination_self_row, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEliminationSelfRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in 'id' for the error message.
    int id;
    // Every lookup either falls through to the next or breaks to the throw after the block, so the
    // constructor at the end runs only when all six children were found.
    missingId: {
      id = R.id.eliminationRowHeader;
      TextView eliminationRowHeader = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowHeader == null) {
        break missingId;
      }

      id = R.id.eliminationRowImage;
      ImageView eliminationRowImage = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowImage == null) {
        break missingId;
      }

      id = R.id.eliminationRowName;
      TextView eliminationRowName = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowName == null) {
        break missingId;
      }

      id = R.id.eliminationRowPlacement;
      TextView eliminationRowPlacement = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowPlacement == null) {
        break missingId;
      }

      id = R.id.eliminationRowScore;
      TextView eliminationRowScore = ViewBindings.findChildViewById(rootView, id);
      if (eliminationRowScore == null) {
        break missingId;
      }

      id = R.id.linearTextWrapper;
      LinearLayout linearTextWrapper = ViewBindings.findChildViewById(rootView, id);
      if (linearTextWrapper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new LayoutEliminationSelfRowBinding((ConstraintLayout) rootView, eliminationRowHeader,
          eliminationRowImage, eliminationRowName, eliminationRowPlacement, eliminationRowScore,
          linearTextWrapper);
    }
    // getResourceName gives the package:type/name form, so a missing score view yields a message
    // ending in "se.raltelin.primetime:id/eliminationRowScore".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
