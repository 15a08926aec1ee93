/*
 * Holds typed references to the views of the premium fragment layout, so callers reach them
 * without repeated id lookups. Callers get an instance from inflate, which builds the tree from
 * R.layout.fragment_premium, or from bind on a tree they already have. Both routes end in bind,
 * the only caller of the private constructor. An instance keeps the same view objects for its
 * lifetime, and getRoot returns the top-level ConstraintLayout.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout premiumLayoutOptions;

  @NonNull
  public final TextView premiumText;

  @NonNull
  public final TextView premiumTitle;

  private FragmentPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout premiumLayoutOptions, @NonNull TextView premiumText,
      @NonNull TextView premiumTitle) {
    this.rootView = rootView;
    this.premiumLayoutOptions = premiumLayoutOptions;
    this.premiumText = premiumText;
    this.premiumTitle = premiumTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the new root is left detached and LayoutInflater has no
    // container to resolve its layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind needs; a non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_premium, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this labelled block leaves id
    // holding the first view that was not found.
    missingId: {
      id = R.id.premiumLayoutOptions;
      LinearLayout premiumLayoutOptions = ViewBindings.findChildViewById(rootView, id);
      if (premiumLayoutOptions == null) {
        break missingId;
      }

      id = R.id.premiumText;
      TextView premiumText = ViewBindings.findChildViewById(rootView, id);
      if (premiumText == null) {
        break missingId;
      }

      id = R.id.premiumTitle;
      TextView premiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitle == null) {
        break missingId;
      }

      // Reached only when all three children exist; a root that is not a ConstraintLayout then
      // fails with ClassCastException, not the missing-view message.
      return new FragmentPremiumBinding((ConstraintLayout) rootView, premiumLayoutOptions,
          premiumText, premiumTitle);
    }
    // Only reached through a break; getResourceName turns the stored int into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
