/*
 * Binds the activity_main layout to typed fields for the start button, fragment container, logo
 * and two text views. inflate creates the tree without attaching it, adds it to the parent if
 * requested, and then delegates to bind. bind looks up the five children in a fixed order; the
 * first one missing aborts with a NullPointerException carrying its resource name, and otherwise a
 * binding holding all of them is returned.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;
import se.raltelin.primetime.controls.ButtonExtended;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonExtended buttonStart;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView logoPrimetime;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final AppCompatTextView textViewTerms;

  /**
   * Private, so instances come only from bind after every child has been found non-null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonExtended buttonStart, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView logoPrimetime, @NonNull TextView textView2,
      @NonNull AppCompatTextView textViewTerms) {
    this.rootView = rootView;
    this.buttonStart = buttonStart;
    this.fragmentContainer = fragmentContainer;
    this.logoPrimetime = logoPrimetime;
    this.textView2 = textView2;
    this.textViewTerms = textViewTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the inflated root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and then calls addView itself when attachToParent is true.
    // That path requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView call, so a missing child throws even though the root is already
    // in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // The block is left early by break on the first null lookup, with id naming that view. Normal
    // completion always ends in the return at its bottom.
    missingId: {
      // The order of lookups decides which id is reported. If both buttonStart and logoPrimetime
      // are missing, only buttonStart is named.
      id = R.id.buttonStart;
      ButtonExtended buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.logoPrimetime;
      ImageView logoPrimetime = ViewBindings.findChildViewById(rootView, id);
      if (logoPrimetime == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textViewTerms;
      AppCompatTextView textViewTerms = ViewBindings.findChildViewById(rootView, id);
      if (textViewTerms == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another view type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityMainBinding((ConstraintLayout) rootView, buttonStart, fragmentContainer,
          logoPrimetime, textView2, textViewTerms);
    }
    // id still holds the failing lookup here. Example: when textView2 is missing, the name of
    // R.id.textView2 ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
