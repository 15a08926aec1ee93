/*
 * Wraps the inflated payment confirmation layout, whose root must be a LinearLayout, and exposes
 * only that root, as no child views are bound by ID. Both inflate overloads end in bind, and bind
 * can also take a view that is already inflated.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.raltelin.primetime.R;

public final class FragmentPaymentConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentPaymentConfirmationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off so the inflater returns the new root rather than the parent, which
    // is what bind must receive; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_payment_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentConfirmationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with ClassCastException.
    return new FragmentPaymentConfirmationBinding((LinearLayout) rootView);
  }
}
