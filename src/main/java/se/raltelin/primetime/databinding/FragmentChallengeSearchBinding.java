/*
 * Wraps the fragment_challenge_search layout, a ConstraintLayout root holding seven typed
 * children, among them an EditText named textViewSearch, a RecyclerView and a ConstraintLayout
 * named emptyView. inflate creates a detached root, optionally adds it to a parent and passes it
 * to bind. bind resolves all seven children in declaration order and returns a binding only when
 * each is present. The first missing ID aborts with a NullPointerException naming that resource.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

/**
 * A view binding for layout R.layout.fragment_challenge_search.
 */
public final class FragmentChallengeSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmojiTextView emojiTextView;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final RecyclerView recyclerSearchResults;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final EditText textViewSearch;

  @NonNull
  public final TextView textViewSearchEmpty;

  private FragmentChallengeSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiTextView emojiTextView, @NonNull ConstraintLayout emptyView,
      @NonNull LinearLayout linearLayout2, @NonNull RecyclerView recyclerSearchResults,
      @NonNull TextView textViewCancel, @NonNull EditText textViewSearch,
      @NonNull TextView textViewSearchEmpty) {
    this.rootView = rootView;
    this.emojiTextView = emojiTextView;
    this.emptyView = emptyView;
    this.linearLayout2 = linearLayout2;
    this.recyclerSearchResults = recyclerSearchResults;
    this.textViewCancel = textViewCancel;
    this.textViewSearch = textViewSearch;
    this.textViewSearchEmpty = textViewSearchEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no layout params from a container; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater give the root parent-based layout
    // params without adding it, so bind always receives the layout's own root. With attachToParent
    // true, a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_challenge_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeSearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups stop at the first miss: with emptyView and textViewCancel both absent, only
      // emptyView is named and textViewCancel is never looked up.
      id = R.id.emojiTextView;
      EmojiTextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.recyclerSearchResults;
      RecyclerView recyclerSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearchResults == null) {
        break missingId;
      }

      id = R.id.textViewCancel;
      TextView textViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textViewSearch;
      // The view under this ID must be an EditText or a subclass; a plain TextView would be found
      // but fail the typed assignment with ClassCastException.
      EditText textViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (textViewSearch == null) {
        break missingId;
      }

      id = R.id.textViewSearchEmpty;
      TextView textViewSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textViewSearchEmpty == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast then requires the root to be a
      // ConstraintLayout.
      return new FragmentChallengeSearchBinding((ConstraintLayout) rootView, emojiTextView,
          emptyView, linearLayout2, recyclerSearchResults, textViewCancel, textViewSearch,
          textViewSearchEmpty);
    }
    // Example message: "Missing required view with ID: se.raltelin.primetime:id/emptyView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
