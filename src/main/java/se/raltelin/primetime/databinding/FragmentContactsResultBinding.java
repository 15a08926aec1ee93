/*
 * Holds typed references to the children of the fragment_contacts_result layout so callers can
 * reach them without repeated lookups. Both inflate overloads end in bind, and callers that
 * already have an inflated root can call bind directly. bind resolves each child id in a fixed
 * order and either returns an instance with every view field set or throws.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentContactsResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmojiTextView emojiTextView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout layoutNoResult;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView textViewNoResult;

  /**
   * Private, so bind is the only caller, and every argument has already passed its null check
   * there.
   */
  private FragmentContactsResultBinding(@NonNull FrameLayout rootView,
      @NonNull EmojiTextView emojiTextView, @NonNull ImageView imageView2,
      @NonNull ConstraintLayout layoutNoResult, @NonNull RecyclerView recycler,
      @NonNull TextView textViewNoResult) {
    this.rootView = rootView;
    this.emojiTextView = emojiTextView;
    this.imageView2 = imageView2;
    this.layoutNoResult = layoutNoResult;
    this.recycler = recycler;
    this.textViewNoResult = textViewNoResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout params from the layout file are not
    // applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here on purpose: the parent only supplies layout params. Attaching
    // happens below, so the value returned is the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_contacts_result, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. When a lookup returns null, the break leaves the
    // block with id naming exactly the missing view, and any views already found are dropped.
    missingId: {
      id = R.id.emojiTextView;
      EmojiTextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.layoutNoResult;
      ConstraintLayout layoutNoResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoResult == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.textViewNoResult;
      TextView textViewNoResult = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoResult == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentContactsResultBinding((FrameLayout) rootView, emojiTextView, imageView2,
          layoutNoResult, recycler, textViewNoResult);
    }
    // Example: if the recycler child is absent, id still holds R.id.recycler. getResourceName
    // yields a name of the form package:id/recycler, and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
