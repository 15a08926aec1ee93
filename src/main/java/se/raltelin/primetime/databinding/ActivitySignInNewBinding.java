/*
 * Binds the views of the activity_sign_in_new layout to typed final fields for use through the
 * AndroidX ViewBinding interface. inflate creates the view tree, optionally attaches it to a
 * parent, and then delegates to bind. bind can also be called alone on an existing root. bind
 * requires ten child views, including four separate phone EditTexts, and constructs the binding
 * only after finding all of them. If any is absent, it throws a NullPointerException with that
 * view's resource name, so a partly bound instance is never returned.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;
import se.raltelin.primetime.controls.ButtonExtended;

public final class ActivitySignInNewBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the inflated root to that class before
     * constructing the binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton buttonBack;

    @NonNull
    public final ButtonExtended buttonSubmit;

    /**
     * Each of the four phone fields is looked up by its own id. Removing any one of them from the
     * layout makes bind throw, even though the others are present.
     */
    @NonNull
    public final EditText editTextPhone1;

    @NonNull
    public final EditText editTextPhone2;

    @NonNull
    public final EditText editTextPhone3;

    @NonNull
    public final EditText editTextPhone4;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final EmojiTextView textViewErrorMessage;

    @NonNull
    public final AppCompatTextView textViewHeader;

    @NonNull
    public final AppCompatTextView textViewPreamble;

    /**
     * Only bind calls this constructor, and only with non-null views.
     */
    private ActivitySignInNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton buttonBack, @NonNull ButtonExtended buttonSubmit,
            @NonNull EditText editTextPhone1, @NonNull EditText editTextPhone2,
            @NonNull EditText editTextPhone3, @NonNull EditText editTextPhone4,
            @NonNull LinearLayout linearLayout, @NonNull EmojiTextView textViewErrorMessage,
            @NonNull AppCompatTextView textViewHeader, @NonNull AppCompatTextView textViewPreamble) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonSubmit = buttonSubmit;
        this.editTextPhone1 = editTextPhone1;
        this.editTextPhone2 = editTextPhone2;
        this.editTextPhone3 = editTextPhone3;
        this.editTextPhone4 = editTextPhone4;
        this.linearLayout = linearLayout;
        this.textViewErrorMessage = textViewErrorMessage;
        this.textViewHeader = textViewHeader;
        this.textViewPreamble = textViewPreamble;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the returned root is detached and
     * has no parent-derived layout params.
     */
    @NonNull
    public static ActivitySignInNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignInNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that addView below is the only place the root can be attached.
        // Passing parent still lets the inflater derive layout params from it. If attachToParent
        // is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_sign_in_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignInNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labelled block lets every failed lookup jump to the shared error path below, with id
        // still set to the failing view's id. Order matters: with buttonBack and editTextPhone3
        // both missing, the message names buttonBack.
        missingId: {
            id = R.id.buttonBack;
            ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.buttonSubmit;
            ButtonExtended buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.editTextPhone1;
            EditText editTextPhone1 = ViewBindings.findChildViewById(rootView, id);
            if (editTextPhone1 == null) {
                break missingId;
            }

            id = R.id.editTextPhone2;
            EditText editTextPhone2 = ViewBindings.findChildViewById(rootView, id);
            if (editTextPhone2 == null) {
                break missingId;
            }

            id = R.id.editTextPhone3;
            EditText editTextPhone3 = ViewBindings.findChildViewById(rootView, id);
            if (editTextPhone3 == null) {
                break missingId;
            }

            id = R.id.editTextPhone4;
            EditText editTextPhone4 = ViewBindings.findChildViewById(rootView, id);
            if (editTextPhone4 == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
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

            // Casting to ConstraintLayout assumes the layout's root is one. Any other root type
            // throws ClassCastException here, after all lookups have already succeeded.
            return new ActivitySignInNewBinding((ConstraintLayout) rootView, buttonBack,
                    buttonSubmit, editTextPhone1, editTextPhone2, editTextPhone3, editTextPhone4,
                    linearLayout, textViewErrorMessage, textViewHeader, textViewPreamble);
        }
        // Runs only after a break. It resolves the stored id to its resource name so the exception
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
