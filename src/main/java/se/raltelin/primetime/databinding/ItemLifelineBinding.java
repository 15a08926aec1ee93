/*
 * Wraps an inflated lifeline row and exposes its two images and two text views as typed fields.
 * Both inflate overloads inflate R.layout.item_lifeline and then call bind. bind looks up each
 * child in declaration order and stops at the first absent one with a NullPointerException naming
 * it. When all are found, it casts the root to LinearLayout and passes everything to the private
 * constructor, so each field of a built instance is non-null.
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

import se.raltelin.primetime.R;

public final class ItemLifelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageLifeline;

  /**
   * A second ImageView, separate from imageLifeline; each is bound by its own ID.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewScore;

  /**
   * Private, so instances come only from bind once every view has been found.
   */
  private ItemLifelineBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageLifeline,
      @NonNull ImageView imageView, @NonNull TextView textViewName,
      @NonNull TextView textViewScore) {
    this.rootView = rootView;
    this.imageLifeline = imageLifeline;
    this.imageView = imageView;
    this.textViewName = textViewName;
    this.textViewScore = textViewScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLifelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLifelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. Attaching
    // happens below by addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_lifeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLifelineBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID left in id.
    int id;
    // Order of lookups: imageLifeline, imageView, textViewName, textViewScore. If, for example,
    // only textViewName is absent, the first two succeed, id is left at R.id.textViewName, and
    // textViewScore is never searched.
    missingId: {
      id = R.id.imageLifeline;
      ImageView imageLifeline = ViewBindings.findChildViewById(rootView, id);
      if (imageLifeline == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewScore;
      TextView textViewScore = ViewBindings.findChildViewById(rootView, id);
      if (textViewScore == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type throws ClassCastException.
      return new ItemLifelineBinding((LinearLayout) rootView, imageLifeline, imageView,
          textViewName, textViewScore);
    }
    // The resource name replaces the bare integer ID so the failure message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
