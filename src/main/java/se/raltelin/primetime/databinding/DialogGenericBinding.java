/*
 * Wraps the dialog_generic layout, whose LinearLayout root holds a ConstraintLayout named
 * parentwrapper plus header, preamble, OK and cancel text views. inflate produces a detached root,
 * optionally adds it to a parent, and hands it to bind. bind resolves the five children in a fixed
 * order and builds the binding only when all exist. Otherwise it throws a NullPointerException
 * naming the first missing resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

/**
 * A view binding for layout R.layout.dialog_generic.
 */
public final class DialogGenericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout parentwrapper;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewHeader;

  @NonNull
  public final TextView textViewOk;

  @NonNull
  public final TextView textViewPreamble;

  private DialogGenericBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout parentwrapper, @NonNull TextView textViewCancel,
      @NonNull TextView textViewHeader, @NonNull TextView textViewOk,
      @NonNull TextView textViewPreamble) {
    this.rootView = rootView;
    this.parentwrapper = parentwrapper;
    this.textViewCancel = textViewCancel;
    this.textViewHeader = textViewHeader;
    this.textViewOk = textViewOk;
    this.textViewPreamble = textViewPreamble;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenericBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned unattached and the caller
    // decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards means both paths run bind
    // on the layout's own root; a true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.dialog_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenericBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups follow the order parentwrapper, textViewCancel, textViewHeader, textViewOk,
      // textViewPreamble, so with both the cancel and OK views absent only textViewCancel is
      // reported.
      id = R.id.parentwrapper;
      ConstraintLayout parentwrapper = ViewBindings.findChildViewById(rootView, id);
      if (parentwrapper == null) {
        break missingId;
      }

      id = R.id.textViewCancel;
      TextView textViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textViewHeader;
      TextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      id = R.id.textViewOk;
      TextView textViewOk = ViewBindings.findChildViewById(rootView, id);
      if (textViewOk == null) {
        break missingId;
      }

      id = R.id.textViewPreamble;
      TextView textViewPreamble = ViewBindings.findChildViewById(rootView, id);
      if (textViewPreamble == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching the getRoot return type; other root types fail
      // this cast.
      return new DialogGenericBinding((LinearLayout) rootView, parentwrapper, textViewCancel,
          textViewHeader, textViewOk, textViewPreamble);
    }
    // Example message: "Missing required view with ID:
    // se.raltelin.primetime:id/textViewCancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
