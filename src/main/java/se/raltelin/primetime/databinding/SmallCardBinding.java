/*
 * Binds the small_card layout into a required parent and exposes the share ImageButton, an
 * ImageView and the preamble and title TextViews. Its one inflate attaches the content to the
 * parent and binds against that parent, so getRoot returns the parent passed in.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class SmallCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton buttonShare;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView preamble;

  @NonNull
  public final TextView title;

  private SmallCardBinding(@NonNull View rootView, @NonNull ImageButton buttonShare,
      @NonNull ImageView imageview, @NonNull TextView preamble, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonShare = buttonShare;
    this.imageview = imageview;
    this.preamble = preamble;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check is kept even though parent is annotated @NonNull, because annotations are not
    // enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated views to parent, so no addView is needed. bind then
    // searches parent, where a view that was already there with a matching id may be found first.
    inflater.inflate(R.layout.small_card, parent);
    return bind(parent);
  }

  @NonNull
  public static SmallCardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.buttonShare;
      ImageButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.preamble;
      TextView preamble = ViewBindings.findChildViewById(rootView, id);
      if (preamble == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SmallCardBinding(rootView, buttonShare, imageview, preamble, title);
    }
    // The message names the first missing id, checked in the order buttonShare, imageview,
    // preamble, title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
