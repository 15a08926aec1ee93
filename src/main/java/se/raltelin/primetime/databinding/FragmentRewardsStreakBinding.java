/*
 * Holds typed references to the views of the fragment_rewards_streak layout so callers can reach
 * them without their own id lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds nine required descendants by id and wraps four of them (buttonLayout,
 * descriptionLayout, header, inactiveLayout) in their own binding classes. bind then passes
 * everything to the private constructor, and the final fields never change after that. If any id
 * is absent, bind throws instead of returning a partial binding.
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

public final class FragmentRewardsStreakBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot; bind casts the incoming view to
   * ConstraintLayout, so a layout whose root is another type fails with ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomInset;

  /**
   * Stored as the included layout's binding rather than a plain View, so callers reach its
   * children through this object.
   */
  @NonNull
  public final ItemNotificationButtonBinding buttonLayout;

  @NonNull
  public final ItemTitleDescriptionBinding descriptionLayout;

  @NonNull
  public final ItemDoubleTitleHeaderBinding header;

  @NonNull
  public final View inactiveBackground;

  @NonNull
  public final ItemInactiveRewardBinding inactiveLayout;

  @NonNull
  public final ImageView mainImageView;

  @NonNull
  public final TextView mainValue;

  @NonNull
  public final ConstraintLayout middleLayout;

  /**
   * Private so the only way to obtain an instance is bind or an inflate overload, which guarantees
   * every field was found before construction.
   */
  private FragmentRewardsStreakBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomInset, @NonNull ItemNotificationButtonBinding buttonLayout,
      @NonNull ItemTitleDescriptionBinding descriptionLayout,
      @NonNull ItemDoubleTitleHeaderBinding header, @NonNull View inactiveBackground,
      @NonNull ItemInactiveRewardBinding inactiveLayout, @NonNull ImageView mainImageView,
      @NonNull TextView mainValue, @NonNull ConstraintLayout middleLayout) {
    this.rootView = rootView;
    this.bottomInset = bottomInset;
    this.buttonLayout = buttonLayout;
    this.descriptionLayout = descriptionLayout;
    this.header = header;
    this.inactiveBackground = inactiveBackground;
    this.inactiveLayout = inactiveLayout;
    this.mainImageView = mainImageView;
    this.mainValue = mainValue;
    this.middleLayout = middleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsStreakBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without a parent to resolve its layout parameters
    // against, and it is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsStreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false so the returned view is the layout root itself;
    // attaching is done separately below, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_rewards_streak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsStreakBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error path, while id keeps the
    // last id tried so the message names the first missing view.
    missingId: {
      id = R.id.bottomInset;
      View bottomInset = ViewBindings.findChildViewById(rootView, id);
      if (bottomInset == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      View buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }
      // The found view is passed straight to the nested binding's bind before the next id is
      // looked up, so lookups and nested bindings proceed strictly in this order.
      ItemNotificationButtonBinding binding_buttonLayout = ItemNotificationButtonBinding.bind(buttonLayout);

      id = R.id.descriptionLayout;
      View descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }
      ItemTitleDescriptionBinding binding_descriptionLayout = ItemTitleDescriptionBinding.bind(descriptionLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ItemDoubleTitleHeaderBinding binding_header = ItemDoubleTitleHeaderBinding.bind(header);

      id = R.id.inactiveBackground;
      View inactiveBackground = ViewBindings.findChildViewById(rootView, id);
      if (inactiveBackground == null) {
        break missingId;
      }

      id = R.id.inactiveLayout;
      View inactiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (inactiveLayout == null) {
        break missingId;
      }
      ItemInactiveRewardBinding binding_inactiveLayout = ItemInactiveRewardBinding.bind(inactiveLayout);

      id = R.id.mainImageView;
      ImageView mainImageView = ViewBindings.findChildViewById(rootView, id);
      if (mainImageView == null) {
        break missingId;
      }

      id = R.id.mainValue;
      TextView mainValue = ViewBindings.findChildViewById(rootView, id);
      if (mainValue == null) {
        break missingId;
      }

      id = R.id.middleLayout;
      ConstraintLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, so none of the constructor arguments is
      // null.
      return new FragmentRewardsStreakBinding((ConstraintLayout) rootView, bottomInset,
          binding_buttonLayout, binding_descriptionLayout, binding_header, inactiveBackground,
          binding_inactiveLayout, mainImageView, mainValue, middleLayout);
    }
    // getResourceName gives the full package:type/entry form, for example a missing mainValue
    // yields "Missing required view with ID: se.raltelin.primetime:id/mainValue".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
