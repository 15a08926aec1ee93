/*
 * Binds the payment methods screen, a ScrollView whose seven ID-bound children include a
 * RecyclerView and several text views. Both inflate overloads inflate the layout without attaching
 * it, add it to the parent only on request, and pass the root to bind, which resolves every child
 * before building the object. A missing child stops construction and raises an exception naming
 * the absent ID, so an instance always holds non-null references to all seven.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentPaymentMethodsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Despite its name this is typed as an EmojiTextView, so it is filled through text calls rather
   * than image calls.
   */
  @NonNull
  public final EmojiTextView imageLifeline;

  @NonNull
  public final ConstraintLayout lifelineBackground;

  /**
   * Bound only as a view: this class sets no adapter or layout manager on it, so the caller must
   * supply both.
   */
  @NonNull
  public final RecyclerView paymentMethodsList;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textViewAmount;

  @NonNull
  public final AppCompatTextView textViewPreamble;

  private FragmentPaymentMethodsBinding(@NonNull ScrollView rootView,
      @NonNull EmojiTextView imageLifeline, @NonNull ConstraintLayout lifelineBackground,
      @NonNull RecyclerView paymentMethodsList, @NonNull TextView textName,
      @NonNull TextView textView4, @NonNull TextView textViewAmount,
      @NonNull AppCompatTextView textViewPreamble) {
    this.rootView = rootView;
    this.imageLifeline = imageLifeline;
    this.lifelineBackground = lifelineBackground;
    this.paymentMethodsList = paymentMethodsList;
    this.textName = textName;
    this.textView4 = textView4;
    this.textViewAmount = textViewAmount;
    this.textViewPreamble = textViewPreamble;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off so that the inflater returns the layout's own root for bind; the parent
    // only contributes layout params, and addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID left in `id`.
    int id;
    missingId: {
      // Checked in this order: if lifelineBackground and textViewAmount are both missing, the
      // break leaves id at lifelineBackground, and that is the name reported.
      id = R.id.imageLifeline;
      EmojiTextView imageLifeline = ViewBindings.findChildViewById(rootView, id);
      if (imageLifeline == null) {
        break missingId;
      }

      id = R.id.lifelineBackground;
      ConstraintLayout lifelineBackground = ViewBindings.findChildViewById(rootView, id);
      if (lifelineBackground == null) {
        break missingId;
      }

      id = R.id.paymentMethodsList;
      RecyclerView paymentMethodsList = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsList == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textViewAmount;
      TextView textViewAmount = ViewBindings.findChildViewById(rootView, id);
      if (textViewAmount == null) {
        break missingId;
      }

      id = R.id.textViewPreamble;
      AppCompatTextView textViewPreamble = ViewBindings.findChildViewById(rootView, id);
      if (textViewPreamble == null) {
        break missingId;
      }

      // The root must really be a ScrollView, or this cast throws ClassCastException after all
      // lookups have passed.
      return new FragmentPaymentMethodsBinding((ScrollView) rootView, imageLifeline,
          lifelineBackground, paymentMethodsList, textName, textView4, textViewAmount,
          textViewPreamble);
    }
    // The numeric ID becomes a readable package:type/entry name here, so the message points at the
    // layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
