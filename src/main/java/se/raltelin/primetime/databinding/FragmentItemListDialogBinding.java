/*
 * Wraps the fragment_item_list_dialog layout, whose root is itself the RecyclerView, so bind does
 * no child lookup and only casts the passed view. The same object is exposed both through getRoot
 * and as the list field.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import se.raltelin.primetime.R;

public final class FragmentItemListDialogBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView; both fields are set from one cast in bind.
   */
  @NonNull
  public final RecyclerView list;

  private FragmentItemListDialogBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the RecyclerView root, which bind casts;
    // attaching to parent happens afterwards, when requested.
    View root = inflater.inflate(R.layout.fragment_item_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemListDialogBinding bind(@NonNull View rootView) {
    // No id lookup is made that would catch a null view, so a null one is rejected here with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a RecyclerView.
    RecyclerView list = (RecyclerView) rootView;

    return new FragmentItemListDialogBinding((RecyclerView) rootView, list);
  }
}
