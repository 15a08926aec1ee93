/*
 * Binds the view_purchase_lifeline layout: a LinearLayout root with an image and three
 * EmojiTextView children. inflate hands the new root to bind, which checks resultImage,
 * textViewButton, textViewPreamble and textViewTitle in that order. bind stops at the first absent
 * id with a NullPointerException carrying that id's resource name.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ViewPurchaseLifelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView resultImage;

  /**
   * All three text fields are EmojiTextView, textViewButton included. Any of them declared as a
   * plain TextView in the layout makes bind fail with ClassCastException.
   */
  @NonNull
  public final EmojiTextView textViewButton;

  @NonNull
  public final EmojiTextView textViewPreamble;

  @NonNull
  public final EmojiTextView textViewTitle;

  private ViewPurchaseLifelineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView resultImage, @NonNull EmojiTextView textViewButton,
      @NonNull EmojiTextView textViewPreamble, @NonNull EmojiTextView textViewTitle) {
    this.rootView = rootView;
    this.resultImage = resultImage;
    this.textViewButton = textViewButton;
    this.textViewPreamble = textViewPreamble;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPurchaseLifelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPurchaseLifelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true needs a non-null parent, or
    // addView below fails.
    View root = inflater.inflate(R.layout.view_purchase_lifeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPurchaseLifelineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.resultImage;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.textViewButton;
      EmojiTextView textViewButton = ViewBindings.findChildViewById(rootView, id);
      if (textViewButton == null) {
        break missingId;
      }

      id = R.id.textViewPreamble;
      EmojiTextView textViewPreamble = ViewBindings.findChildViewById(rootView, id);
      if (textViewPreamble == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      EmojiTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException once all
      // four children were found.
      return new ViewPurchaseLifelineBinding((LinearLayout) rootView, resultImage, textViewButton,
          textViewPreamble, textViewTitle);
    }
    // id holds the child that was not found; for example, if only textViewPreamble is absent, the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
