/*
 * Wraps an inflated inbox-message row and holds typed references to its five child views, so
 * callers use fields instead of looking views up by ID. Both inflate overloads inflate
 * R.layout.item_inbox_message and hand the result to bind. bind finds each child, casts the root
 * to LinearLayout and builds the instance. Every reference is final and set once in the private
 * constructor, so a live instance always has all five views present.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ItemInboxMessageBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton inboxExpanderButton;

  @NonNull
  public final WebView inboxMsgContent;

  @NonNull
  public final TextView inboxMsgDate;

  @NonNull
  public final EmojiTextView inboxMsgIcon;

  @NonNull
  public final TextView inboxMsgTitle;

  /**
   * Private, so the only way to get an instance is through bind, after every child was found
   * non-null.
   */
  private ItemInboxMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton inboxExpanderButton, @NonNull WebView inboxMsgContent,
      @NonNull TextView inboxMsgDate, @NonNull EmojiTextView inboxMsgIcon,
      @NonNull TextView inboxMsgTitle) {
    this.rootView = rootView;
    this.inboxExpanderButton = inboxExpanderButton;
    this.inboxMsgContent = inboxMsgContent;
    this.inboxMsgDate = inboxMsgDate;
    this.inboxMsgIcon = inboxMsgIcon;
    this.inboxMsgTitle = inboxMsgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInboxMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboxMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent. The parent still supplies layout params, and attaching is done separately by
    // addView. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_inbox_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboxMessageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID left in id.
    int id;
    // Lookups run in a fixed order and set id first, so on a miss id names the first absent view
    // in that order and the later lookups are skipped.
    missingId: {
      id = R.id.inboxExpanderButton;
      ImageButton inboxExpanderButton = ViewBindings.findChildViewById(rootView, id);
      if (inboxExpanderButton == null) {
        break missingId;
      }

      id = R.id.inboxMsgContent;
      WebView inboxMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (inboxMsgContent == null) {
        break missingId;
      }

      id = R.id.inboxMsgDate;
      TextView inboxMsgDate = ViewBindings.findChildViewById(rootView, id);
      if (inboxMsgDate == null) {
        break missingId;
      }

      id = R.id.inboxMsgIcon;
      EmojiTextView inboxMsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (inboxMsgIcon == null) {
        break missingId;
      }

      id = R.id.inboxMsgTitle;
      TextView inboxMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (inboxMsgTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemInboxMessageBinding((LinearLayout) rootView, inboxExpanderButton,
          inboxMsgContent, inboxMsgDate, inboxMsgIcon, inboxMsgTitle);
    }
    // Converts the numeric ID into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
