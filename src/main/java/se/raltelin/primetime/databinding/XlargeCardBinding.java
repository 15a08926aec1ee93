/*
 * Gives typed access to the xlarge_card views (button text, description, image, preamble and
 * title), each looked up by id beneath one root view. inflate attaches the layout's views to the
 * parent and then binds against that same parent, so getRoot returns the parent rather than a
 * separately inflated view. bind works on any view that already contains these ids and stops at
 * the first id it cannot find.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

/**
 * Binding for xlarge_card, inflated straight into the caller's parent. It has a description and
 * a text button instead of a share button.
 */
public final class XlargeCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView preamble;

  @NonNull
  public final TextView title;

  private XlargeCardBinding(@NonNull View rootView, @NonNull TextView button, @NonNull TextView description, @NonNull ImageView imageview, @NonNull TextView preamble, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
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
  public static XlargeCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with an exception naming it, because the layout is only
    // ever attached to a parent here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the views are added to parent, which is why bind
    // searches parent itself.
    inflater.inflate(R.layout.xlarge_card, parent);
    return bind(parent);
  }

  @NonNull
  public static XlargeCardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      return new XlargeCardBinding(rootView, button, description, imageview, preamble, title);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
