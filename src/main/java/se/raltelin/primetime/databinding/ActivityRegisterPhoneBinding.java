/*
 * Gives typed access to the views of the activity_register_phone layout through the AndroidX
 * ViewBinding interface. A caller either inflates the layout with one of the two inflate methods,
 * which pass the new root on to bind, or calls bind directly on a root it already holds. bind
 * looks up each required child by resource id in a fixed order. It builds the binding only when
 * every lookup succeeds; otherwise it stops at the first missing view and throws a
 * NullPointerException naming that id. All references are final, so an instance keeps pointing at
 * the views found at bind time.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;

import se.raltelin.primetime.R;
import se.raltelin.primetime.controls.ButtonExtended;

public final class ActivityRegisterPhoneBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ButtonExtended buttonSubmit;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final CountryCodePicker countryPicker;

    @NonNull
    public final EditText editTextPhone;

    @NonNull
    public final EmojiTextView textViewErrorMessage;

    @NonNull
    public final AppCompatTextView textViewHeader;

    @NonNull
    public final AppCompatTextView textViewPreamble;

    /**
     * Declared as plain View, so only the base View API is available here without a cast.
     */
    @NonNull
    public final View viewCppBackground;

    @NonNull
    public final View viewTextViewBackground;

    /**
     * Private, so bind is the only way to build an instance, and it calls this only after every
     * view has been found.
     */
    private ActivityRegisterPhoneBinding(@NonNull ConstraintLayout rootView,
            @NonNull ButtonExtended buttonSubmit, @NonNull FrameLayout container,
            @NonNull CountryCodePicker countryPicker, @NonNull EditText editTextPhone,
            @NonNull EmojiTextView textViewErrorMessage, @NonNull AppCompatTextView textViewHeader,
            @NonNull AppCompatTextView textViewPreamble, @NonNull View viewCppBackground,
            @NonNull View viewTextViewBackground) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.container = container;
        this.countryPicker = countryPicker;
        this.editTextPhone = editTextPhone;
        this.textViewErrorMessage = textViewErrorMessage;
        this.textViewHeader = textViewHeader;
        this.textViewPreamble = textViewPreamble;
        this.viewCppBackground = viewCppBackground;
        this.viewTextViewBackground = viewTextViewBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout_ attributes are not resolved
     * against any container.
     */
    @NonNull
    public static ActivityRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only so it can build layout params for the root,
        // while attachment is kept false here. The root is then added on the next line only when
        // requested, so it is added once. When attachToParent is true, parent must be non-null
        // because addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_register_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterPhoneBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the id of the lookup in progress, so a break from any check leaves the
        // id of the view that was not found. Lookups run top to bottom, so if both buttonSubmit
        // and container are missing, only buttonSubmit is reported.
        missingId: {
            id = R.id.buttonSubmit;
            ButtonExtended buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.countryPicker;
            CountryCodePicker countryPicker = ViewBindings.findChildViewById(rootView, id);
            if (countryPicker == null) {
                break missingId;
            }

            id = R.id.editTextPhone;
            EditText editTextPhone = ViewBindings.findChildViewById(rootView, id);
            if (editTextPhone == null) {
                break missingId;
            }

            id = R.id.textViewErrorMessage;
            EmojiTextView textViewErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (textViewErrorMessage == null) {
                break missingId;
            }

            id = R.id.textViewHeader;
            AppCompatTextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
            if (textViewHeader == null) {
                break missingId;
            }

            id = R.id.textViewPreamble;
            AppCompatTextView textViewPreamble = ViewBindings.findChildViewById(rootView, id);
            if (textViewPreamble == null) {
                break missingId;
            }

            id = R.id.viewCppBackground;
            View viewCppBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewCppBackground == null) {
                break missingId;
            }

            id = R.id.viewTextViewBackground;
            View viewTextViewBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewTextViewBackground == null) {
                break missingId;
            }

            // The root is cast without a check. A layout whose root is not a ConstraintLayout
            // fails here with ClassCastException rather than with the missing-view message.
            return new ActivityRegisterPhoneBinding((ConstraintLayout) rootView, buttonSubmit,
                    container, countryPicker, editTextPhone, textViewErrorMessage, textViewHeader,
                    textViewPreamble, viewCppBackground, viewTextViewBackground);
        }
        // Reached only through a break. getResourceName turns the numeric id held in id into its
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
