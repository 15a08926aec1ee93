/*
 * Wraps the views of the clock_card layout so callers reach its fifteen children through typed
 * fields instead of repeated ID lookups. inflate adds the layout's content directly into a
 * caller's parent and then binds that parent, so the parent becomes the root that getRoot returns.
 * bind resolves each child in a fixed order and builds the holder only when every lookup succeeds.
 * The first missing ID stops the walk and is reported by resource name in a NullPointerException.
 * All fields are final and are assigned once in the private constructor.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ClockCardBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view bind received; after inflate it is the
   * caller's parent, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout additionalContent;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final LinearLayout leftButton;

  @NonNull
  public final ImageView leftButtonImage;

  @NonNull
  public final TextView leftButtonNotification;

  @NonNull
  public final TextView leftButtonText;

  @NonNull
  public final TextView preamble;

  @NonNull
  public final LinearLayout remindMeButton;

  @NonNull
  public final ImageView remindMeButtonImage;

  @NonNull
  public final TextView remindMeButtonText;

  @NonNull
  public final LinearLayout rightButton;

  @NonNull
  public final ImageView rightButtonImage;

  @NonNull
  public final TextView rightButtonText;

  @NonNull
  public final TextView theme;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind after every lookup returned a non-null view, which is what keeps the
   * NonNull promise on each public field.
   */
  private ClockCardBinding(@NonNull View rootView, @NonNull ConstraintLayout additionalContent,
      @NonNull LinearLayout buttons, @NonNull LinearLayout leftButton,
      @NonNull ImageView leftButtonImage, @NonNull TextView leftButtonNotification,
      @NonNull TextView leftButtonText, @NonNull TextView preamble,
      @NonNull LinearLayout remindMeButton, @NonNull ImageView remindMeButtonImage,
      @NonNull TextView remindMeButtonText, @NonNull LinearLayout rightButton,
      @NonNull ImageView rightButtonImage, @NonNull TextView rightButtonText,
      @NonNull TextView theme, @NonNull TextView title) {
    this.rootView = rootView;
    this.additionalContent = additionalContent;
    this.buttons = buttons;
    this.leftButton = leftButton;
    this.leftButtonImage = leftButtonImage;
    this.leftButtonNotification = leftButtonNotification;
    this.leftButtonText = leftButtonText;
    this.preamble = preamble;
    this.remindMeButton = remindMeButton;
    this.remindMeButtonImage = remindMeButtonImage;
    this.remindMeButtonText = remindMeButtonText;
    this.rightButton = rightButton;
    this.rightButtonImage = rightButtonImage;
    this.rightButtonText = rightButtonText;
    this.theme = theme;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes no attach flag: the layout's views are always added to parent, and the returned
   * binding's root is parent itself.
   */
  @NonNull
  public static ClockCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // NonNull is only an annotation, so this run-time check makes a null parent fail with the
    // message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to a non-null parent and returns that
    // parent, so its result is not needed here.
    inflater.inflate(R.layout.clock_card, parent);
    // Because the parent is bound rather than a fresh root, children are searched among everything
    // parent holds, including views it had before this call.
    return bind(parent);
  }

  /**
   * Accepts any view whose descendants include every ID below with the matching widget type; a
   * view found under an ID but of another class fails the typed assignment with a
   * ClassCastException.
   */
  @NonNull
  public static ClockCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it still holds the ID that was
      // not found.
      id = R.id.additionalContent;
      ConstraintLayout additionalContent = ViewBindings.findChildViewById(rootView, id);
      if (additionalContent == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      // Lookups run in declaration order and stop at the first miss: if both leftButton and title
      // are absent, only leftButton is reported.
      id = R.id.leftButton;
      LinearLayout leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.leftButtonImage;
      ImageView leftButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonImage == null) {
        break missingId;
      }

      id = R.id.leftButtonNotification;
      TextView leftButtonNotification = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonNotification == null) {
        break missingId;
      }

      id = R.id.leftButtonText;
      TextView leftButtonText = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonText == null) {
        break missingId;
      }

      id = R.id.preamble;
      TextView preamble = ViewBindings.findChildViewById(rootView, id);
      if (preamble == null) {
        break missingId;
      }

      id = R.id.remindMeButton;
      LinearLayout remindMeButton = ViewBindings.findChildViewById(rootView, id);
      if (remindMeButton == null) {
        break missingId;
      }

      id = R.id.remindMeButtonImage;
      ImageView remindMeButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (remindMeButtonImage == null) {
        break missingId;
      }

      id = R.id.remindMeButtonText;
      TextView remindMeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (remindMeButtonText == null) {
        break missingId;
      }

      id = R.id.rightButton;
      LinearLayout rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.rightButtonImage;
      ImageView rightButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonImage == null) {
        break missingId;
      }

      id = R.id.rightButtonText;
      TextView rightButtonText = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonText == null) {
        break missingId;
      }

      id = R.id.theme;
      TextView theme = ViewBindings.findChildViewById(rootView, id);
      if (theme == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; the root is kept as given, with no
      // cast, since getRoot returns View.
      return new ClockCardBinding(rootView, additionalContent, buttons, leftButton, leftButtonImage,
          leftButtonNotification, leftButtonText, preamble, remindMeButton, remindMeButtonImage,
          remindMeButtonText, rightButton, rightButtonImage, rightButtonText, theme, title);
    }
    // This turns the numeric ID back into its "package:id/name" form for the message, e.g.
    // "Missing required view with ID: se.raltelin.primetime:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
