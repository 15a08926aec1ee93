/*
 * Binds the single-page purchase layout, which has the progress bar area, two text views and
 * options container seen in FragmentPurchaseBinding, but no background, close button or inner
 * constraint layout. inflate builds the tree from R.layout.fragment_purchase_single_page and hands
 * it to bind. bind checks four ids in turn and builds the instance only if all are present.
 * getRoot returns the ConstraintLayout root that holds them.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentPurchaseSinglePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout progressBarLayout;

  @NonNull
  public final TextView purchaseCrumble;

  @NonNull
  public final TextView purchaseHeader;

  @NonNull
  public final LinearLayout purchaseOptions;

  private FragmentPurchaseSinglePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout progressBarLayout, @NonNull TextView purchaseCrumble,
      @NonNull TextView purchaseHeader, @NonNull LinearLayout purchaseOptions) {
    this.rootView = rootView;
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
  public static FragmentPurchaseSinglePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false, so the result is
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseSinglePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false lets this call return the layout root for bind; attaching is done
    // separately below when asked.
    View root = inflater.inflate(R.layout.fragment_purchase_single_page, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseSinglePageBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a missing view breaks to the throw below with id still set to that view's
    // id, so the four lookups can fail without nested ifs.
    missingId: {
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

      // Last required view; if only purchaseOptions is absent, the other three have already been
      // found, and the message still names only purchaseOptions.
      id = R.id.purchaseOptions;
      LinearLayout purchaseOptions = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOptions == null) {
        break missingId;
      }

      // The root cast succeeds only for a ConstraintLayout; any other root type throws
      // ClassCastException after all lookups pass.
      return new FragmentPurchaseSinglePageBinding((ConstraintLayout) rootView, progressBarLayout,
          purchaseCrumble, purchaseHeader, purchaseOptions);
    }
    // getResourceName maps the failing id to a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
