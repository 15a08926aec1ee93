/*
 * Binds an expandable section: a ConstraintLayout root with a header ConstraintLayout, that
 * header's image, title and secondary title, and a LinearLayout expandableView. bind resolves the
 * five ids in order, expandableView first, and builds the binding only when all are found. Every
 * lookup searches the whole tree under the root's children, so the header pieces are found whether
 * or not they sit inside sectionHeader.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ItemExpandableSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a LinearLayout in the layout, or the lookup in bind throws a cast error; as a
   * ViewGroup, callers can add child views to it directly.
   */
  @NonNull
  public final LinearLayout expandableView;

  /**
   * A header container separate from the root; the other header views are still found by searching
   * from the root, not from this view.
   */
  @NonNull
  public final ConstraintLayout sectionHeader;

  @NonNull
  public final ImageView sectionHeaderImageView;

  @NonNull
  public final TextView sectionHeaderSecondaryTitle;

  @NonNull
  public final TextView sectionHeaderTitle;

  private ItemExpandableSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout expandableView, @NonNull ConstraintLayout sectionHeader,
      @NonNull ImageView sectionHeaderImageView, @NonNull TextView sectionHeaderSecondaryTitle,
      @NonNull TextView sectionHeaderTitle) {
    this.rootView = rootView;
    this.expandableView = expandableView;
    this.sectionHeader = sectionHeader;
    this.sectionHeaderImageView = sectionHeaderImageView;
    this.sectionHeaderSecondaryTitle = sectionHeaderSecondaryTitle;
    this.sectionHeaderTitle = sectionHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandableSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandableSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_expandable_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandableSectionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.expandableView;
      // Checked first, so if both expandableView and a header view are missing, the error names
      // expandableView.
      LinearLayout expandableView = ViewBindings.findChildViewById(rootView, id);
      if (expandableView == null) {
        break missingId;
      }

      id = R.id.sectionHeader;
      ConstraintLayout sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.sectionHeaderImageView;
      ImageView sectionHeaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderImageView == null) {
        break missingId;
      }

      id = R.id.sectionHeaderSecondaryTitle;
      TextView sectionHeaderSecondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderSecondaryTitle == null) {
        break missingId;
      }

      // This is the last lookup; the order only decides which id the error reports when several
      // are missing, not whether binding succeeds.
      id = R.id.sectionHeaderTitle;
      TextView sectionHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor order; the two TextView parameters share a type, so
      // swapping them would compile and silently swap the secondary title and the title.
      return new ItemExpandableSectionBinding((ConstraintLayout) rootView, expandableView,
          sectionHeader, sectionHeaderImageView, sectionHeaderSecondaryTitle, sectionHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
