/*
 * Wraps the fragment_challenge_phone_results layout, a ConstraintLayout root with a RecyclerView
 * and a title text view, in typed fields. inflate makes a detached root, optionally adds it to a
 * parent, and binds it. bind looks up the RecyclerView first and the title second, and throws a
 * NullPointerException naming whichever is missing first.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

/**
 * A view binding for layout R.layout.fragment_challenge_phone_results.
 */
public final class FragmentChallengePhoneResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerSearchResults;

  @NonNull
  public final TextView textViewTitle;

  private FragmentChallengePhoneResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerSearchResults, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.recyclerSearchResults = recyclerSearchResults;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengePhoneResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengePhoneResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; attachment happens only through parent.addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_challenge_phone_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengePhoneResultsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // If both views are missing, recyclerSearchResults is the one named in the exception because
      // it is checked first.
      id = R.id.recyclerSearchResults;
      RecyclerView recyclerSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearchResults == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; it runs only after both children were found.
      return new FragmentChallengePhoneResultsBinding((ConstraintLayout) rootView,
          recyclerSearchResults, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
