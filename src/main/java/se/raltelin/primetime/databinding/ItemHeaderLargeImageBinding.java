/*
 * Binds a ConstraintLayout holding an included double-title header and an ImageView. bind finds
 * the header view and binds it through ItemDoubleTitleHeaderBinding.bind, which in turn binds its
 * trophy button, then finds the image. Callers reach the header's text and button views through
 * header.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ItemHeaderLargeImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding whose root is the included view with id header.
   */
  @NonNull
  public final ItemDoubleTitleHeaderBinding header;

  @NonNull
  public final ImageView imageView;

  private ItemHeaderLargeImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemDoubleTitleHeaderBinding header, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.header = header;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderLargeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderLargeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_header_large_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderLargeImageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind casts the header view to ConstraintLayout and throws on its own missing
      // ids before imageView is checked, so such an error names an inner id like titleTextView
      // rather than header.
      ItemDoubleTitleHeaderBinding binding_header = ItemDoubleTitleHeaderBinding.bind(header);

      // The same id name is used in ItemChallengePlayerBinding and ItemHighscoreBinding; the
      // lookup is scoped to this root, so that reuse does not collide.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ItemHeaderLargeImageBinding((ConstraintLayout) rootView, binding_header,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
