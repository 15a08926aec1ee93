/*
 * Binds the payment details form: the layout is inflated under a ScrollView root, and bind looks
 * up fifteen child views by ID and hands them to the private constructor as public final fields.
 * Callers reach the same path through either inflate overload, or by calling bind on a view they
 * already inflated. Construction happens only after every lookup succeeds, so no field is ever
 * null. A layout lacking any expected ID fails instead with a NullPointerException naming the
 * first absent ID.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;
import se.raltelin.primetime.controls.ButtonExtended;

public final class FragmentPaymentDetailsBinding implements ViewBinding {
  /**
   * Root of the layout; it stays private so callers reach it through getRoot from the ViewBinding
   * interface.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout addressContainer;

  @NonNull
  public final ButtonExtended buttonSubmit;

  @NonNull
  public final ConstraintLayout constraintLayoutForm;

  @NonNull
  public final EditText editTextAddress;

  @NonNull
  public final EditText editTextCity;

  @NonNull
  public final EditText editTextClearing;

  @NonNull
  public final EditText editTextPostalCode;

  @NonNull
  public final EditText editTextRecipient;

  @NonNull
  public final AppCompatTextView textViewAddress;

  @NonNull
  public final AppCompatTextView textViewCity;

  @NonNull
  public final AppCompatTextView textViewClearing;

  @NonNull
  public final AppCompatTextView textViewHeader;

  @NonNull
  public final AppCompatTextView textViewPostalCode;

  @NonNull
  public final AppCompatTextView textViewPreamble;

  @NonNull
  public final AppCompatTextView textViewRecipient;

  private FragmentPaymentDetailsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout addressContainer, @NonNull ButtonExtended buttonSubmit,
      @NonNull ConstraintLayout constraintLayoutForm, @NonNull EditText editTextAddress,
      @NonNull EditText editTextCity, @NonNull EditText editTextClearing,
      @NonNull EditText editTextPostalCode, @NonNull EditText editTextRecipient,
      @NonNull AppCompatTextView textViewAddress, @NonNull AppCompatTextView textViewCity,
      @NonNull AppCompatTextView textViewClearing, @NonNull AppCompatTextView textViewHeader,
      @NonNull AppCompatTextView textViewPostalCode, @NonNull AppCompatTextView textViewPreamble,
      @NonNull AppCompatTextView textViewRecipient) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.buttonSubmit = buttonSubmit;
    this.constraintLayoutForm = constraintLayoutForm;
    this.editTextAddress = editTextAddress;
    this.editTextCity = editTextCity;
    this.editTextClearing = editTextClearing;
    this.editTextPostalCode = editTextPostalCode;
    this.editTextRecipient = editTextRecipient;
    this.textViewAddress = textViewAddress;
    this.textViewCity = textViewCity;
    this.textViewClearing = textViewClearing;
    this.textViewHeader = textViewHeader;
    this.textViewPostalCode = textViewPostalCode;
    this.textViewPreamble = textViewPreamble;
    this.textViewRecipient = textViewRecipient;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout attributes are dropped; use the three-argument form with a parent when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off because with true the inflater would return the parent rather than
    // the new root, and bind would then cast and search the wrong view; the parent still provides
    // layout params here.
    View root = inflater.inflate(R.layout.fragment_payment_details, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentDetailsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID left in `id`.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the error names the
      // earliest; with editTextCity and textViewHeader both absent, id still holds editTextCity
      // when the break fires.
      id = R.id.addressContainer;
      // findChildViewById searches only beneath rootView, so an ID carried by the root itself does
      // not match, and a root that is not a ViewGroup fails on this first lookup.
      ConstraintLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      ButtonExtended buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.constraintLayoutForm;
      ConstraintLayout constraintLayoutForm = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutForm == null) {
        break missingId;
      }

      id = R.id.editTextAddress;
      EditText editTextAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextAddress == null) {
        break missingId;
      }

      id = R.id.editTextCity;
      EditText editTextCity = ViewBindings.findChildViewById(rootView, id);
      if (editTextCity == null) {
        break missingId;
      }

      id = R.id.editTextClearing;
      EditText editTextClearing = ViewBindings.findChildViewById(rootView, id);
      if (editTextClearing == null) {
        break missingId;
      }

      id = R.id.editTextPostalCode;
      EditText editTextPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextPostalCode == null) {
        break missingId;
      }

      id = R.id.editTextRecipient;
      EditText editTextRecipient = ViewBindings.findChildViewById(rootView, id);
      if (editTextRecipient == null) {
        break missingId;
      }

      id = R.id.textViewAddress;
      AppCompatTextView textViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress == null) {
        break missingId;
      }

      id = R.id.textViewCity;
      AppCompatTextView textViewCity = ViewBindings.findChildViewById(rootView, id);
      if (textViewCity == null) {
        break missingId;
      }

      id = R.id.textViewClearing;
      AppCompatTextView textViewClearing = ViewBindings.findChildViewById(rootView, id);
      if (textViewClearing == null) {
        break missingId;
      }

      id = R.id.textViewHeader;
      AppCompatTextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      id = R.id.textViewPostalCode;
      AppCompatTextView textViewPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewPostalCode == null) {
        break missingId;
      }

      id = R.id.textViewPreamble;
      AppCompatTextView textViewPreamble = ViewBindings.findChildViewById(rootView, id);
      if (textViewPreamble == null) {
        break missingId;
      }

      id = R.id.textViewRecipient;
      AppCompatTextView textViewRecipient = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecipient == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if the layout's root is another view type,
      // even when all fifteen children were found.
      return new FragmentPaymentDetailsBinding((ScrollView) rootView, addressContainer, buttonSubmit,
          constraintLayoutForm, editTextAddress, editTextCity, editTextClearing, editTextPostalCode,
          editTextRecipient, textViewAddress, textViewCity, textViewClearing, textViewHeader,
          textViewPostalCode, textViewPreamble, textViewRecipient);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, such as a name ending
    // in id/editTextCity, so the message names the view as the layout does; an ID unknown to these
    // resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
