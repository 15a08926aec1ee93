/*
 * Binds the activity_auth0_login layout to typed fields. inflate builds the view tree detached,
 * adds it to a parent if asked, and then passes it to bind. bind finds the submit button, progress
 * bar, error text and header by id. If any of them is missing it throws a NullPointerException
 * naming that resource; otherwise the four views and the root are held in final fields.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;
import se.raltelin.primetime.controls.ButtonExtended;

public final class ActivityAuth0LoginBinding implements ViewBinding {
  /**
   * This is the inflated root, cast to ConstraintLayout in bind and returned as is by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonExtended buttonSubmit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EmojiTextView textViewErrorMessage;

  @NonNull
  public final AppCompatTextView textViewHeader;

  private ActivityAuth0LoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonExtended buttonSubmit, @NonNull ProgressBar progressBar,
      @NonNull EmojiTextView textViewErrorMessage, @NonNull AppCompatTextView textViewHeader) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.progressBar = progressBar;
    this.textViewErrorMessage = textViewErrorMessage;
    this.textViewHeader = textViewHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuth0LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is inflated detached and never added to a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuth0LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view manually below. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_auth0_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuth0LoginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id just
    // searched. The return inside is reached only when all four views are found.
    missingId: {
      id = R.id.buttonSubmit;
      ButtonExtended buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException.
      return new ActivityAuth0LoginBinding((ConstraintLayout) rootView, buttonSubmit, progressBar,
          textViewErrorMessage, textViewHeader);
    }
    // Example: if buttonSubmit is found but progressBar is not, id equals R.id.progressBar here
    // and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
