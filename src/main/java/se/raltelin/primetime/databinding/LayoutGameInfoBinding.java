/*
 * Holds the views of the game info panel, whose own root is a ConstraintLayout. inflate creates
 * the layout as a standalone view tree, optionally adds it to a parent, and then calls bind on the
 * new root. bind looks up fifteen required children, using the project's ButtonExtended class for
 * the three buttons and EmojiTextView for three of the text views. It then casts the root to
 * ConstraintLayout. If any lookup fails, it throws a NullPointerException naming the first missing
 * id. Unlike the merge-style notification bindings, the root here belongs to this layout alone,
 * not to a caller's container.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;
import se.raltelin.primetime.controls.ButtonExtended;

public final class LayoutGameInfoBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root view to it, which lets getRoot return
   * that type without a cast by the caller.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonExtended buttonChallenge;

  @NonNull
  public final ButtonExtended buttonOverlayLink;

  @NonNull
  public final ButtonExtended buttonPurchaseLifeline;

  @NonNull
  public final ImageView imagePurchaseLifeline;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ConstraintLayout lowerLayout;

  @NonNull
  public final ImageView pointsImageView;

  @NonNull
  public final Space spaceChallengeNotification;

  @NonNull
  public final TextView textChallengeNotification;

  @NonNull
  public final EmojiTextView textViewChallenge;

  @NonNull
  public final TextView textViewLifelines;

  @NonNull
  public final EmojiTextView textViewPlayersOnline;

  @NonNull
  public final TextView textViewPoints;

  @NonNull
  public final EmojiTextView textViewTrophies;

  @NonNull
  public final ConstraintLayout upperLayout;

  /**
   * Private, so only bind can create an instance, and only after all fifteen views were found.
   */
  private LayoutGameInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonExtended buttonChallenge, @NonNull ButtonExtended buttonOverlayLink,
      @NonNull ButtonExtended buttonPurchaseLifeline, @NonNull ImageView imagePurchaseLifeline,
      @NonNull ImageView imageView3, @NonNull ConstraintLayout lowerLayout,
      @NonNull ImageView pointsImageView, @NonNull Space spaceChallengeNotification,
      @NonNull TextView textChallengeNotification, @NonNull EmojiTextView textViewChallenge,
      @NonNull TextView textViewLifelines, @NonNull EmojiTextView textViewPlayersOnline,
      @NonNull TextView textViewPoints, @NonNull EmojiTextView textViewTrophies,
      @NonNull ConstraintLayout upperLayout) {
    this.rootView = rootView;
    this.buttonChallenge = buttonChallenge;
    this.buttonOverlayLink = buttonOverlayLink;
    this.buttonPurchaseLifeline = buttonPurchaseLifeline;
    this.imagePurchaseLifeline = imagePurchaseLifeline;
    this.imageView3 = imageView3;
    this.lowerLayout = lowerLayout;
    this.pointsImageView = pointsImageView;
    this.spaceChallengeNotification = spaceChallengeNotification;
    this.textChallengeNotification = textChallengeNotification;
    this.textViewChallenge = textViewChallenge;
    this.textViewLifelines = textViewLifelines;
    this.textViewPlayersOnline = textViewPlayersOnline;
    this.textViewPoints = textViewPoints;
    this.textViewTrophies = textViewTrophies;
    this.upperLayout = upperLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the views with no parent and leaves them unattached; the caller adds getRoot to a
   * container later.
   */
  @NonNull
  public static LayoutGameInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the views detached even when a parent is given; parent then only
    // supplies layout parameters for the new root.
    View root = inflater.inflate(R.layout.layout_game_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the new root, not parent, so lookups stay inside this layout's own tree.
    return bind(root);
  }

  @NonNull
  public static LayoutGameInfoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in field-name order, from buttonChallenge to upperLayout. If only upperLayout is
    // missing, the first fourteen lookups succeed and id ends as R.id.upperLayout.
    missingId: {
      id = R.id.buttonChallenge;
      // The found view is cast to ButtonExtended here, so a view of another type carrying this id
      // raises a ClassCastException instead.
      ButtonExtended buttonChallenge = ViewBindings.findChildViewById(rootView, id);
      if (buttonChallenge == null) {
        break missingId;
      }

      id = R.id.buttonOverlayLink;
      ButtonExtended buttonOverlayLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonOverlayLink == null) {
        break missingId;
      }

      id = R.id.buttonPurchaseLifeline;
      ButtonExtended buttonPurchaseLifeline = ViewBindings.findChildViewById(rootView, id);
      if (buttonPurchaseLifeline == null) {
        break missingId;
      }

      id = R.id.imagePurchaseLifeline;
      ImageView imagePurchaseLifeline = ViewBindings.findChildViewById(rootView, id);
      if (imagePurchaseLifeline == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.lowerLayout;
      ConstraintLayout lowerLayout = ViewBindings.findChildViewById(rootView, id);
      if (lowerLayout == null) {
        break missingId;
      }

      id = R.id.pointsImageView;
      ImageView pointsImageView = ViewBindings.findChildViewById(rootView, id);
      if (pointsImageView == null) {
        break missingId;
      }

      id = R.id.spaceChallengeNotification;
      Space spaceChallengeNotification = ViewBindings.findChildViewById(rootView, id);
      if (spaceChallengeNotification == null) {
        break missingId;
      }

      id = R.id.textChallengeNotification;
      TextView textChallengeNotification = ViewBindings.findChildViewById(rootView, id);
      if (textChallengeNotification == null) {
        break missingId;
      }

      id = R.id.textViewChallenge;
      EmojiTextView textViewChallenge = ViewBindings.findChildViewById(rootView, id);
      if (textViewChallenge == null) {
        break missingId;
      }

      id = R.id.textViewLifelines;
      TextView textViewLifelines = ViewBindings.findChildViewById(rootView, id);
      if (textViewLifelines == null) {
        break missingId;
      }

      id = R.id.textViewPlayersOnline;
      EmojiTextView textViewPlayersOnline = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlayersOnline == null) {
        break missingId;
      }

      id = R.id.textViewPoints;
      TextView textViewPoints = ViewBindings.findChildViewById(rootView, id);
      if (textViewPoints == null) {
        break missingId;
      }

      id = R.id.textViewTrophies;
      EmojiTextView textViewTrophies = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrophies == null) {
        break missingId;
      }

      id = R.id.upperLayout;
      ConstraintLayout upperLayout = ViewBindings.findChildViewById(rootView, id);
      if (upperLayout == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      return new LayoutGameInfoBinding((ConstraintLayout) rootView, buttonChallenge,
          buttonOverlayLink, buttonPurchaseLifeline, imagePurchaseLifeline, imageView3, lowerLayout,
          pointsImageView, spaceChallengeNotification, textChallengeNotification, textViewChallenge,
          textViewLifelines, textViewPlayersOnline, textViewPoints, textViewTrophies, upperLayout);
    }
    // Converts the recorded int id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
