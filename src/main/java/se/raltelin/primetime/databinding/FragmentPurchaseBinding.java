/*
 * Gives typed access to the seven child views of the purchase fragment layout: a background, a
 * close button, an inner constraint layout, a progress bar area, two text views and an options
 * container. inflate creates the tree from R.layout.fragment_purchase and forwards it to bind.
 * bind searches for each view by id in a fixed order and passes all of them to the private
 * constructor. Construction is all or nothing: either every reference is set, or bind throws and
 * no instance exists.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

/**
 * Exposes views as public final fields, so callers read them directly and can never reassign them.
 */
public final class FragmentPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final FrameLayout progressBarLayout;

  @NonNull
  public final TextView purchaseCrumble;

  @NonNull
  public final TextView purchaseHeader;

  @NonNull
  public final LinearLayout purchaseOptions;

  private FragmentPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout background, @NonNull ImageView buttonClose,
      @NonNull ConstraintLayout constraintLayout3, @NonNull FrameLayout progressBarLayout,
      @NonNull TextView purchaseCrumble, @NonNull TextView purchaseHeader,
      @NonNull LinearLayout purchaseOptions) {
    this.rootView = rootView;
    this.background = background;
    this.buttonClose = buttonClose;
    this.constraintLayout3 = constraintLayout3;
    this.progressBarLayout = progressBarLayout;
    this.purchaseCrumble = purchaseCrumble;
    this.purchaseHeader = purchaseHeader;
    this.purchaseOptions = purchaseOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the result is a free-standing tree owned
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; with attachToRoot true it
    // would return parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_purchase, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order background, buttonClose, constraintLayout3, progressBarLayout,
    // purchaseCrumble, purchaseHeader, purchaseOptions, and the first null stops the search. For
    // example, if background is found but buttonClose is not, id is R.id.buttonClose at the break,
    // and later views are never looked up.
    missingId: {
      id = R.id.background;
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.progressBarLayout;
      FrameLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.purchaseCrumble;
      TextView purchaseCrumble = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCrumble == null) {
        break missingId;
      }

      id = R.id.purchaseHeader;
      TextView purchaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHeader == null) {
        break missingId;
      }

      id = R.id.purchaseOptions;
      LinearLayout purchaseOptions = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOptions == null) {
        break missingId;
      }

      // Only the root is cast; a root of another type throws ClassCastException here, after all
      // seven lookups have succeeded.
      return new FragmentPurchaseBinding((ConstraintLayout) rootView, background, buttonClose,
          constraintLayout3, progressBarLayout, purchaseCrumble, purchaseHeader, purchaseOptions);
    }
    // Reached by every break; the resource name derived from id makes the NullPointerException
    // name the exact view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
