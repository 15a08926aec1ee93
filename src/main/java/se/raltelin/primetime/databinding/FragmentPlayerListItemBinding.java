/*
 * Binds one player row: a ConstraintLayout root with ten ID-bound children, four image views and
 * six text views, two of which are AppCompatTextView. Both inflate overloads create the row
 * unattached, attach it only when asked, and pass it to bind. bind finds each child in a fixed
 * order and builds the binding only when all ten exist; otherwise it throws with the first missing
 * ID.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentPlayerListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewLifeline;

  @NonNull
  public final ImageView imageViewPlayer;

  @NonNull
  public final ImageView imageViewStar;

  @NonNull
  public final ImageView imageViewX;

  @NonNull
  public final TextView textViewAmount;

  @NonNull
  public final AppCompatTextView textViewHeader;

  @NonNull
  public final TextView textViewLifeline;

  @NonNull
  public final TextView textViewPlayer;

  @NonNull
  public final AppCompatTextView textViewPreamble;

  @NonNull
  public final TextView textViewScore;

  /**
   * Reached only from bind, so every field refers to a view already found beneath the same root;
   * the binding keeps these references rather than searching again on each access.
   */
  private FragmentPlayerListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewLifeline, @NonNull ImageView imageViewPlayer,
      @NonNull ImageView imageViewStar, @NonNull ImageView imageViewX,
      @NonNull TextView textViewAmount, @NonNull AppCompatTextView textViewHeader,
      @NonNull TextView textViewLifeline, @NonNull TextView textViewPlayer,
      @NonNull AppCompatTextView textViewPreamble, @NonNull TextView textViewScore) {
    this.rootView = rootView;
    this.imageViewLifeline = imageViewLifeline;
    this.imageViewPlayer = imageViewPlayer;
    this.imageViewStar = imageViewStar;
    this.imageViewX = imageViewX;
    this.textViewAmount = textViewAmount;
    this.textViewHeader = textViewHeader;
    this.textViewLifeline = textViewLifeline;
    this.textViewPlayer = textViewPlayer;
    this.textViewPreamble = textViewPreamble;
    this.textViewScore = textViewScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off so bind receives the row's own root and not the parent; a given
    // parent still shapes the row's layout params.
    View root = inflater.inflate(R.layout.fragment_player_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerListItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID left in `id`.
    int id;
    missingId: {
      // Lookups run in this order, so with imageViewStar and textViewScore both missing, id still
      // holds imageViewStar at the break and that name is reported.
      id = R.id.imageViewLifeline;
      ImageView imageViewLifeline = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLifeline == null) {
        break missingId;
      }

      id = R.id.imageViewPlayer;
      ImageView imageViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayer == null) {
        break missingId;
      }

      id = R.id.imageViewStar;
      ImageView imageViewStar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStar == null) {
        break missingId;
      }

      id = R.id.imageViewX;
      ImageView imageViewX = ViewBindings.findChildViewById(rootView, id);
      if (imageViewX == null) {
        break missingId;
      }

      id = R.id.textViewAmount;
      TextView textViewAmount = ViewBindings.findChildViewById(rootView, id);
      if (textViewAmount == null) {
        break missingId;
      }

      id = R.id.textViewHeader;
      // The result is cast to AppCompatTextView on assignment, so a view of another class under
      // this ID throws ClassCastException here instead of reaching the null check.
      AppCompatTextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      id = R.id.textViewLifeline;
      TextView textViewLifeline = ViewBindings.findChildViewById(rootView, id);
      if (textViewLifeline == null) {
        break missingId;
      }

      id = R.id.textViewPlayer;
      TextView textViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlayer == null) {
        break missingId;
      }

      id = R.id.textViewPreamble;
      AppCompatTextView textViewPreamble = ViewBindings.findChildViewById(rootView, id);
      if (textViewPreamble == null) {
        break missingId;
      }

      id = R.id.textViewScore;
      TextView textViewScore = ViewBindings.findChildViewById(rootView, id);
      if (textViewScore == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails after all ten lookups have
      // succeeded.
      return new FragmentPlayerListItemBinding((ConstraintLayout) rootView, imageViewLifeline,
          imageViewPlayer, imageViewStar, imageViewX, textViewAmount, textViewHeader,
          textViewLifeline, textViewPlayer, textViewPreamble, textViewScore);
    }
    // getResourceName yields the package:type/entry form of the missing ID for the message, and
    // throws Resources.NotFoundException if the ID is not among these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
