/*
 * Looks up the five xsmall_card views (share button, image, notification text, preamble and title)
 * by id under one root and keeps them as final fields. inflate adds the layout to the parent
 * without returning a new root and binds the parent, so the parent becomes the binding's root and
 * may hold other children too. Fields are filled only when every lookup succeeds, so a binding
 * never holds a null view.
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

/**
 * Binding for xsmall_card, inflated straight into the caller's parent like small_card, plus a
 * notification badge.
 */
public final class XsmallCardBinding implements ViewBinding {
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

  private XsmallCardBinding(@NonNull View rootView, @NonNull ImageButton buttonShare, @NonNull ImageView imageview, @NonNull TextView notification, @NonNull TextView preamble, @NonNull TextView title) {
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
  public static XsmallCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent is what lets the following bind(parent) find the new views.
    inflater.inflate(R.layout.xsmall_card, parent);
    return bind(parent);
  }

  @NonNull
  public static XsmallCardBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id the error names when several are missing: buttonShare
    // is checked first.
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

      return new XsmallCardBinding(rootView, buttonShare, imageview, notification, preamble, title);
    }
    // id still holds the id of the lookup that broke out, so the message names the first view not
    // found, e.g. notification when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
