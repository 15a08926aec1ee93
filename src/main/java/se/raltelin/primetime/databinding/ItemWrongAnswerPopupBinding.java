/*
 * Gives typed access to the views of the item_wrong_answer_popup layout: a close image, a title, a
 * text, an image and the layout itself. inflate creates the tree and passes its root to bind. bind
 * requires every listed child and throws a NullPointerException naming the first one it cannot
 * find. The root must be a ConstraintLayout, and it is exposed twice, through getRoot and through
 * inactiveLayout.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ItemWrongAnswerPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonCloseInactivePopup;

  /**
   * Refers to the same object as rootView rather than to a separate child.
   */
  @NonNull
  public final ConstraintLayout inactiveLayout;

  @NonNull
  public final ImageView inactivePopupImage;

  @NonNull
  public final TextView inactivePopupText;

  @NonNull
  public final TextView inactivePopupTitle;

  private ItemWrongAnswerPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonCloseInactivePopup, @NonNull ConstraintLayout inactiveLayout,
      @NonNull ImageView inactivePopupImage, @NonNull TextView inactivePopupText,
      @NonNull TextView inactivePopupTitle) {
    this.rootView = rootView;
    this.buttonCloseInactivePopup = buttonCloseInactivePopup;
    this.inactiveLayout = inactiveLayout;
    this.inactivePopupImage = inactivePopupImage;
    this.inactivePopupText = inactivePopupText;
    this.inactivePopupTitle = inactivePopupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWrongAnswerPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWrongAnswerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The view is added to parent below only when
    // attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.item_wrong_answer_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWrongAnswerPopupBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.buttonCloseInactivePopup;
      ImageView buttonCloseInactivePopup = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseInactivePopup == null) {
        break missingId;
      }

      // inactiveLayout is the root view itself, taken by a cast rather than a lookup, because
      // findChildViewById searches only below the root. A root of another type throws
      // ClassCastException here.
      ConstraintLayout inactiveLayout = (ConstraintLayout) rootView;

      id = R.id.inactivePopupImage;
      ImageView inactivePopupImage = ViewBindings.findChildViewById(rootView, id);
      if (inactivePopupImage == null) {
        break missingId;
      }

      id = R.id.inactivePopupText;
      TextView inactivePopupText = ViewBindings.findChildViewById(rootView, id);
      if (inactivePopupText == null) {
        break missingId;
      }

      id = R.id.inactivePopupTitle;
      TextView inactivePopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (inactivePopupTitle == null) {
        break missingId;
      }

      return new ItemWrongAnswerPopupBinding((ConstraintLayout) rootView,
          buttonCloseInactivePopup, inactiveLayout, inactivePopupImage, inactivePopupText,
          inactivePopupTitle);
    }
    // id is the last one assigned before the break. For example, a missing inactivePopupText is
    // reported even if inactivePopupTitle is also missing, since its check comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
