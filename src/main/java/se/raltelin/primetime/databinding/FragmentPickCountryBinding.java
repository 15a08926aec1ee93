/*
 * Binds the country picking screen: a ScrollView root with a LinearLayout and two text views
 * resolved by ID. inflate funnels into bind, which checks the three children in order and only
 * then builds the binding. Callers therefore get either all three references or an exception
 * naming the first missing ID.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentPickCountryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds only this container; views added to it at runtime get no fields here and must be tracked
   * by the caller.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textViewPreamble;

  @NonNull
  public final TextView textViewTitle;

  private FragmentPickCountryBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout linearLayout, @NonNull TextView textViewPreamble,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.textViewPreamble = textViewPreamble;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off so the inflater returns the new root that bind expects, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_pick_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickCountryBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID left in `id`.
    int id;
    missingId: {
      // With linearLayout and textViewTitle both absent, the break fires here and the message
      // names linearLayout.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textViewPreamble;
      TextView textViewPreamble = ViewBindings.findChildViewById(rootView, id);
      if (textViewPreamble == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new FragmentPickCountryBinding((ScrollView) rootView, linearLayout, textViewPreamble,
          textViewTitle);
    }
    // The resource name, not the raw integer, goes into the message so the failing layout entry
    // can be read directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
