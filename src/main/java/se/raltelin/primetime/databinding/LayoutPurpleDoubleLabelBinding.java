/*
 * Wraps the layout_purple_double_label layout in a holder that exposes its ConstraintLayout root
 * and two TextViews, content and header. Both inflate overloads build the view tree and hand it to
 * bind. bind finds each child by id and builds the holder through the private constructor, so
 * every instance has all its fields filled.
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

public final class LayoutPurpleDoubleLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView header;

  private LayoutPurpleDoubleLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull TextView header) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPurpleDoubleLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed with attach set to false, so the inflater can give the root layout params
   * that fit the parent without adding it. The addView below does the attaching. When
   * attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static LayoutPurpleDoubleLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_purple_double_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPurpleDoubleLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new LayoutPurpleDoubleLabelBinding((ConstraintLayout) rootView, content, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
