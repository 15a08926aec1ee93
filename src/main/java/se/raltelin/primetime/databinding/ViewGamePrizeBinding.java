/*
 * Binds the view_game_prize layout: an icon and a label found beneath a ConstraintLayout root,
 * plus that root exposed a second time as gamePrizeLayout. inflate defers to bind, which checks
 * the two children in order and throws NullPointerException naming the first one that is missing.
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

public final class ViewGamePrizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gamePrizeIcon;

  @NonNull
  public final TextView gamePrizeLabel;

  /**
   * The same object as rootView and getRoot(); bind takes it from the root instead of searching
   * the children for it.
   */
  @NonNull
  public final ConstraintLayout gamePrizeLayout;

  private ViewGamePrizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView gamePrizeIcon, @NonNull TextView gamePrizeLabel,
      @NonNull ConstraintLayout gamePrizeLayout) {
    this.rootView = rootView;
    this.gamePrizeIcon = gamePrizeIcon;
    this.gamePrizeLabel = gamePrizeLabel;
    this.gamePrizeLayout = gamePrizeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGamePrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGamePrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. attachToParent true needs a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.layout.view_game_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGamePrizeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      // The children are checked before the root's type, so a root that is not a ConstraintLayout
      // throws ClassCastException only after both ids were found.
      id = R.id.gamePrizeIcon;
      ImageView gamePrizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (gamePrizeIcon == null) {
        break missingId;
      }

      id = R.id.gamePrizeLabel;
      TextView gamePrizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (gamePrizeLabel == null) {
        break missingId;
      }

      // The root itself is the prize layout.
      ConstraintLayout gamePrizeLayout = (ConstraintLayout) rootView;

      // rootView and gamePrizeLayout are passed as one and the same instance.
      return new ViewGamePrizeBinding((ConstraintLayout) rootView, gamePrizeIcon, gamePrizeLabel,
          gamePrizeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
