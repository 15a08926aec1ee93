/*
 * Binds the medium_card layout into a caller-supplied parent and exposes the share ImageButton,
 * the ImageView and the notification, preamble and title TextViews. There is only one inflate, and
 * it requires a parent. It inflates the layout into that parent and binds against the parent
 * itself, so getRoot returns the parent. bind can also be given any view that already contains
 * these children.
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

public final class MediumCardBinding implements ViewBinding {
  /**
   * Typed as View because it holds whatever view was passed to bind, which is the parent when
   * inflate is used.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton buttonShare;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView notification;

  @NonNull
  public final TextView preamble;

  @NonNull
  public final TextView title;

  private MediumCardBinding(@NonNull View rootView, @NonNull ImageButton buttonShare,
      @NonNull ImageView imageview, @NonNull TextView notification, @NonNull TextView preamble,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonShare = buttonShare;
    this.imageview = imageview;
    this.notification = notification;
    this.preamble = preamble;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediumCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated content to parent, and bind then searches
    // parent. If parent already holds a view with one of these ids, the lookup may return that
    // view instead.
    inflater.inflate(R.layout.medium_card, parent);
    return bind(parent);
  }

  @NonNull
  public static MediumCardBinding bind(@NonNull View rootView) {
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

      id = R.id.notification;
      TextView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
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

      // No cast is needed here, since the root is kept as a plain View.
      return new MediumCardBinding(rootView, buttonShare, imageview, notification, preamble, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
