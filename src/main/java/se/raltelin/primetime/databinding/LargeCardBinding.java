/*
 * Binds the large_card layout, whose views are inflated straight into a caller-supplied parent
 * that then serves as the binding's root. There is no overload without a parent and no attach
 * flag, and the root is typed as a plain View. bind checks five children in turn and throws a
 * NullPointerException naming the first one that is absent.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import se.raltelin.primetime.R;

public final class LargeCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton buttonShare;

  @NonNull
  public final ShapeableImageView imageview;

  @NonNull
  public final TextView notification;

  @NonNull
  public final TextView preamble;

  @NonNull
  public final TextView title;

  private LargeCardBinding(@NonNull View rootView, @NonNull ImageButton buttonShare,
      @NonNull ShapeableImageView imageview, @NonNull TextView notification,
      @NonNull TextView preamble, @NonNull TextView title) {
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
  public static LargeCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Enforces the non-null contract at runtime, since parent is both the container and the root
    // returned by getRoot.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. That is why parent, not the
    // inflated result, is then bound and searched for the children.
    inflater.inflate(R.layout.large_card, parent);
    return bind(parent);
  }

  @NonNull
  public static LargeCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.buttonShare;
      ImageButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.imageview;
      ShapeableImageView imageview = ViewBindings.findChildViewById(rootView, id);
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

      return new LargeCardBinding(rootView, buttonShare, imageview, notification, preamble, title);
    }
    // The lookup order is buttonShare, imageview, notification, preamble, title, and the first gap
    // in that order is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
