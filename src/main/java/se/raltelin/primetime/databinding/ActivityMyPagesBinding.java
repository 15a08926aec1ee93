/*
 * Binds the activity_my_pages layout to typed fields for its error view, support fragment
 * container and error text. inflate creates the tree, attaches it only on request, and then calls
 * bind. bind throws a NullPointerException naming the first child it cannot find; otherwise it
 * returns a binding that holds the root and all three views.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ActivityMyPagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout errorView;

  @NonNull
  public final FragmentContainerView fragmentSupport;

  @NonNull
  public final TextView textViewError;

  private ActivityMyPagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout errorView, @NonNull FragmentContainerView fragmentSupport,
      @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.fragmentSupport = fragmentSupport;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; addView below does it. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPagesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // Each lookup sets id first, so a break leaves id pointing at the view that was null and skips
    // the remaining lookups.
    missingId: {
      id = R.id.errorView;
      ConstraintLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.fragmentSupport;
      FragmentContainerView fragmentSupport = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSupport == null) {
        break missingId;
      }

      id = R.id.textViewError;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      // Reached only when all three views are found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityMyPagesBinding((ConstraintLayout) rootView, errorView, fragmentSupport,
          textViewError);
    }
    // Example: if errorView is found but fragmentSupport is not, the name of R.id.fragmentSupport
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
