/*
 * Binds the activity_game layout to typed fields for its error view, its lobby and round fragment
 * containers, and its error text. inflate creates the tree detached, attaches it only on request,
 * and then calls bind. bind stops at the first child it cannot find and throws a
 * NullPointerException naming it.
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

public final class ActivityGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout errorView;

  @NonNull
  public final FragmentContainerView fragmentLobby;

  @NonNull
  public final FragmentContainerView fragmentRound;

  @NonNull
  public final TextView textViewError;

  private ActivityGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout errorView, @NonNull FragmentContainerView fragmentLobby,
      @NonNull FragmentContainerView fragmentRound, @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.fragmentLobby = fragmentLobby;
    this.fragmentRound = fragmentRound;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the result is a detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, and attachment happens only through
    // addView below. A true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws after the root has already been added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // id is set before each lookup. After a break it identifies the one view that was null, and
    // later views are not searched.
    missingId: {
      id = R.id.errorView;
      ConstraintLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.fragmentLobby;
      FragmentContainerView fragmentLobby = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLobby == null) {
        break missingId;
      }

      id = R.id.fragmentRound;
      FragmentContainerView fragmentRound = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRound == null) {
        break missingId;
      }

      id = R.id.textViewError;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      // Reached only when errorView, fragmentLobby, fragmentRound and textViewError are all
      // non-null. The root must actually be a ConstraintLayout or the cast throws.
      return new ActivityGameBinding((ConstraintLayout) rootView, errorView, fragmentLobby,
          fragmentRound, textViewError);
    }
    // Reached only through break. Example: if fragmentRound is missing, the name of
    // R.id.fragmentRound is resolved and appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
