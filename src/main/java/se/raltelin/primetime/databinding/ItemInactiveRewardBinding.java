/*
 * Binds a LinearLayout row for an inactive reward, holding a title TextView and a text TextView.
 * bind looks up inactiveText before inactiveTitle and returns a binding only when both exist.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ItemInactiveRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView inactiveText;

  @NonNull
  public final TextView inactiveTitle;

  /**
   * Private; instances come only from bind, so both text fields are non-null on any binding a
   * caller holds.
   */
  private ItemInactiveRewardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView inactiveText, @NonNull TextView inactiveTitle) {
    this.rootView = rootView;
    this.inactiveText = inactiveText;
    this.inactiveTitle = inactiveTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInactiveRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInactiveRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent gives layout params only; when attachToParent is true, parent must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.item_inactive_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInactiveRewardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.inactiveText;
      TextView inactiveText = ViewBindings.findChildViewById(rootView, id);
      if (inactiveText == null) {
        break missingId;
      }

      id = R.id.inactiveTitle;
      TextView inactiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (inactiveTitle == null) {
        break missingId;
      }

      return new ItemInactiveRewardBinding((LinearLayout) rootView, inactiveText, inactiveTitle);
    }
    // getResourceName turns the int id back into its package:type/entry name, so with only the
    // title missing the message ends in id/inactiveTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
