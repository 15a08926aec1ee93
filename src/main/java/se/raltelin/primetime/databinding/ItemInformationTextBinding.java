/*
 * Wraps an inflated information-text layout and exposes a section-header container and its title
 * text as typed fields. The inflate overloads inflate R.layout.item_information_text and pass the
 * root to bind. bind checks that both children exist, casts the root to ConstraintLayout and
 * builds the instance, or throws naming the first missing ID.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ItemInformationTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Separate from rootView: this is a nested ConstraintLayout found by ID inside the root, not the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout sectionHeader;

  @NonNull
  public final TextView sectionHeaderTitle;

  private ItemInformationTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout sectionHeader, @NonNull TextView sectionHeaderTitle) {
    this.rootView = rootView;
    this.sectionHeader = sectionHeader;
    this.sectionHeaderTitle = sectionHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInformationTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInformationTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. The parent is used only
    // for layout params, and a true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_information_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInformationTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID left in id.
    int id;
    // sectionHeader is looked up before sectionHeaderTitle, so if both are missing the error names
    // sectionHeader.
    missingId: {
      id = R.id.sectionHeader;
      ConstraintLayout sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.sectionHeaderTitle;
      TextView sectionHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemInformationTextBinding((ConstraintLayout) rootView, sectionHeader,
          sectionHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
