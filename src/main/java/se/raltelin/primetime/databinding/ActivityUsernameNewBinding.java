/*
 * Binds the activity_username_new layout, whose root is a ScrollView, to typed final fields
 * through the AndroidX ViewBinding interface. inflate builds the tree and passes the root to bind,
 * which can also be used alone on an existing root. bind looks up four child views by id and takes
 * the scrollView field from the root itself rather than from a lookup. A missing child stops
 * binding with a NullPointerException naming the first missing id.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;
import se.raltelin.primetime.controls.ButtonExtended;

public final class ActivityUsernameNewBinding implements ViewBinding {
    /**
     * Same object as the public scrollView field; getRoot returns it typed as ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ButtonExtended buttonSubmit;

    @NonNull
    public final EditText editText;

    /**
     * Set from the root view itself, so it always refers to the same instance as the value getRoot
     * returns.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView textViewErrorMessage;

    @NonNull
    public final AppCompatTextView textViewHeader;

    @NonNull
    public final AppCompatTextView textViewPreamble;

    private ActivityUsernameNewBinding(@NonNull ScrollView rootView,
            @NonNull ButtonExtended buttonSubmit, @NonNull EditText editText,
            @NonNull ScrollView scrollView, @NonNull TextView textViewErrorMessage,
            @NonNull AppCompatTextView textViewHeader, @NonNull AppCompatTextView textViewPreamble) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.editText = editText;
        this.scrollView = scrollView;
        this.textViewErrorMessage = textViewErrorMessage;
        this.textViewHeader = textViewHeader;
        this.textViewPreamble = textViewPreamble;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the root is returned on its own.
     */
    @NonNull
    public static ActivityUsernameNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUsernameNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater compute layout params, while attachToRoot stays false
        // so the root is added only below, when requested. attachToParent set to true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_username_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUsernameNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id records each lookup before its null check, so the error path after the block always
        // names the view that was not found, with the first missing view in this order reported.
        missingId: {
            id = R.id.buttonSubmit;
            ButtonExtended buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            // The root is cast instead of looked up, so this step cannot fail with the
            // missing-view error and does not change id. If the root is not a ScrollView, it
            // throws ClassCastException at this point, before the remaining lookups run.
            ScrollView scrollView = (ScrollView) rootView;

            id = R.id.textViewErrorMessage;
            TextView textViewErrorMessage = ViewBindings.findChildViewById(rootView, id);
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

            // The root is cast a second time here; both arguments end up referring to the same
            // ScrollView instance.
            return new ActivityUsernameNewBinding((ScrollView) rootView, buttonSubmit, editText,
                    scrollView, textViewErrorMessage, textViewHeader, textViewPreamble);
        }
        // Only reachable through a break. It resolves the failing id to its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
