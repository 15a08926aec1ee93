/*
 * Binds the views of the fragment_stat_main_page layout, whose root is a LinearLayout. The views
 * are an included header wrapped in its own binding, left and right groups of three text views,
 * two images and an inner LinearLayout. Both inflate overloads end in bind, which resolves each
 * view by id in a fixed order and binds the header's root as soon as it is found. A missing view
 * makes bind throw a NullPointerException naming the first missing id. Only bind calls the private
 * constructor, so every field of a returned instance is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import se.raltelin.primetime.R;

public final class FragmentStatMainPageBinding implements ViewBinding {
  /**
   * Cast to LinearLayout in bind; getRoot returns it with that type, so callers can use
   * LinearLayout methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view: the header's children are reached through it.
   */
  @NonNull
  public final ItemHeaderTitleImageBinding header;

  /**
   * The left box has upper, main and lower text views, mirrored by three on the right; the binding
   * keeps all six as independent fields.
   */
  @NonNull
  public final TextView leftBoxLowerText;

  @NonNull
  public final TextView leftBoxMain;

  @NonNull
  public final TextView leftBoxUpperText;

  @NonNull
  public final ShapeableImageView lowerImageView;

  /**
   * Looked up below the root by id, so it is held apart from rootView even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout mainLinearLayout;

  @NonNull
  public final TextView rightBoxLowerText;

  @NonNull
  public final TextView rightBoxMain;

  @NonNull
  public final TextView rightBoxUpperText;

  @NonNull
  public final ImageView thumbsUpImageView;

  private FragmentStatMainPageBinding(@NonNull LinearLayout rootView,
      @NonNull ItemHeaderTitleImageBinding header, @NonNull TextView leftBoxLowerText,
      @NonNull TextView leftBoxMain, @NonNull TextView leftBoxUpperText,
      @NonNull ShapeableImageView lowerImageView, @NonNull LinearLayout mainLinearLayout,
      @NonNull TextView rightBoxLowerText, @NonNull TextView rightBoxMain,
      @NonNull TextView rightBoxUpperText, @NonNull ImageView thumbsUpImageView) {
    this.rootView = rootView;
    this.header = header;
    this.leftBoxLowerText = leftBoxLowerText;
    this.leftBoxMain = leftBoxMain;
    this.leftBoxUpperText = leftBoxUpperText;
    this.lowerImageView = lowerImageView;
    this.mainLinearLayout = mainLinearLayout;
    this.rightBoxLowerText = rightBoxLowerText;
    this.rightBoxMain = rightBoxMain;
    this.rightBoxUpperText = rightBoxUpperText;
    this.thumbsUpImageView = thumbsUpImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have nothing to resolve against; prefer the
   * three-argument form when a container is known.
   */
  @NonNull
  public static FragmentStatMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is left to addView below, and a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stat_main_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatMainPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Lookups fill id before each search, so a break leaves it naming the missing view for the
    // throw after the block.
    missingId: {
      id = R.id.header;
      // header is found as a plain View and at once turned into ItemHeaderTitleImageBinding, so
      // any failure inside that nested bind occurs before the text and image lookups below.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ItemHeaderTitleImageBinding binding_header = ItemHeaderTitleImageBinding.bind(header);

      id = R.id.leftBoxLowerText;
      TextView leftBoxLowerText = ViewBindings.findChildViewById(rootView, id);
      if (leftBoxLowerText == null) {
        break missingId;
      }

      id = R.id.leftBoxMain;
      TextView leftBoxMain = ViewBindings.findChildViewById(rootView, id);
      if (leftBoxMain == null) {
        break missingId;
      }

      id = R.id.leftBoxUpperText;
      TextView leftBoxUpperText = ViewBindings.findChildViewById(rootView, id);
      if (leftBoxUpperText == null) {
        break missingId;
      }

      id = R.id.lowerImageView;
      // The typed local fails with a ClassCastException if the view at this id is not a
      // ShapeableImageView, for instance a plain ImageView.
      ShapeableImageView lowerImageView = ViewBindings.findChildViewById(rootView, id);
      if (lowerImageView == null) {
        break missingId;
      }

      id = R.id.mainLinearLayout;
      LinearLayout mainLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLinearLayout == null) {
        break missingId;
      }

      id = R.id.rightBoxLowerText;
      TextView rightBoxLowerText = ViewBindings.findChildViewById(rootView, id);
      if (rightBoxLowerText == null) {
        break missingId;
      }

      id = R.id.rightBoxMain;
      TextView rightBoxMain = ViewBindings.findChildViewById(rootView, id);
      if (rightBoxMain == null) {
        break missingId;
      }

      id = R.id.rightBoxUpperText;
      TextView rightBoxUpperText = ViewBindings.findChildViewById(rootView, id);
      if (rightBoxUpperText == null) {
        break missingId;
      }

      id = R.id.thumbsUpImageView;
      ImageView thumbsUpImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbsUpImageView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten lookups succeed.
      return new FragmentStatMainPageBinding((LinearLayout) rootView, binding_header,
          leftBoxLowerText, leftBoxMain, leftBoxUpperText, lowerImageView, mainLinearLayout,
          rightBoxLowerText, rightBoxMain, rightBoxUpperText, thumbsUpImageView);
    }
    // For a missing thumbsUpImageView, the name ends in id/thumbsUpImageView and the message reads
    // "Missing required view with ID:" followed by it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
