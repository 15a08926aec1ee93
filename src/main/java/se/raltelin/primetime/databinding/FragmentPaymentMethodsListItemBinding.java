/*
 * Binds one row of the payment methods list: a ConstraintLayout root holding a ButtonExtended and
 * a text view for the payment info. As in the other bindings, inflate creates the row without
 * attaching it and adds it only on request. bind resolves both children before the object exists,
 * and otherwise throws naming the missing ID.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;
import se.raltelin.primetime.controls.ButtonExtended;

public final class FragmentPaymentMethodsListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonExtended buttonSubmit;

  @NonNull
  public final TextView textViewPaymentInfo;

  private FragmentPaymentMethodsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonExtended buttonSubmit, @NonNull TextView textViewPaymentInfo) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.textViewPaymentInfo = textViewPaymentInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given with attachToParent false supplies layout params for the row's root without
    // adding it, leaving attachment to the caller.
    View root = inflater.inflate(R.layout.fragment_payment_methods_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodsListItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID left in `id`.
    int id;
    missingId: {
      // buttonSubmit is looked up first, so if both children are missing the message names
      // buttonSubmit.
      id = R.id.buttonSubmit;
      ButtonExtended buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.textViewPaymentInfo;
      TextView textViewPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewPaymentInfo == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a row layout with another root type throws
      // ClassCastException here even though both children were found.
      return new FragmentPaymentMethodsListItemBinding((ConstraintLayout) rootView, buttonSubmit,
          textViewPaymentInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
