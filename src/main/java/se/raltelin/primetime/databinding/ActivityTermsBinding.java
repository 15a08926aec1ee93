/*
 * Holds typed final references to the five required views of the activity_terms layout, with a
 * ConstraintLayout root, for use through the AndroidX ViewBinding interface. The inflate methods
 * create the tree and pass its root to bind. bind resolves each view by id in a fixed order and
 * creates the instance only if all five are found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;
import se.raltelin.primetime.controls.ButtonExtended;

public final class ActivityTermsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ButtonExtended buttonFeedback;

    /**
     * Typed as TextView, so callers get only the TextView API for this view regardless of the
     * widget the layout declares.
     */
    @NonNull
    public final TextView deleteAccountButton;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textViewVersion;

    /**
     * Private; instances come only from bind after every lookup has returned a view.
     */
    private ActivityTermsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ButtonExtended buttonFeedback, @NonNull TextView deleteAccountButton,
            @NonNull ImageButton imageButton, @NonNull TextView textView,
            @NonNull TextView textViewVersion) {
        this.rootView = rootView;
        this.buttonFeedback = buttonFeedback;
        this.deleteAccountButton = deleteAccountButton;
        this.imageButton = imageButton;
        this.textView = textView;
        this.textViewVersion = textViewVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attachment, so the root is returned unattached.
     */
    @NonNull
    public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, since attachToRoot is false. Attaching is done
        // explicitly below and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTermsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Before each lookup, id is overwritten, so on a break it holds the id that was not found.
        // Views are checked in the order listed, so only the first missing one is reported.
        missingId: {
            id = R.id.buttonFeedback;
            ButtonExtended buttonFeedback = ViewBindings.findChildViewById(rootView, id);
            if (buttonFeedback == null) {
                break missingId;
            }

            id = R.id.deleteAccountButton;
            TextView deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountButton == null) {
                break missingId;
            }

            id = R.id.imageButton;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textViewVersion;
            TextView textViewVersion = ViewBindings.findChildViewById(rootView, id);
            if (textViewVersion == null) {
                break missingId;
            }

            // The unchecked cast requires the layout root to be a ConstraintLayout; otherwise it
            // throws ClassCastException instead of the missing-view exception.
            return new ActivityTermsBinding((ConstraintLayout) rootView, buttonFeedback,
                    deleteAccountButton, imageButton, textView, textViewVersion);
        }
        // Reached only via a break. It converts the last assigned id into its resource name for
        // the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
