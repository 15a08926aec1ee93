/*
 * Holds typed references to the views of the fragment_round_question layout so callers can reach
 * them without repeated id lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up each required child by id in a fixed order and passes all of them to
 * the private constructor. If any lookup fails, bind stops at that view and throws a
 * NullPointerException naming its resource, so a returned instance always has every field set.
 * Instances hold nothing beyond these references and do no further work after construction.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;
import se.raltelin.primetime.controls.ButtonExtended;

/**
 * Final, and built only through bind because the constructor is private; getRoot hands back the
 * layout root that bind cast.
 */
public final class FragmentRoundQuestionBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the given view to ConstraintLayout, so a layout whose root
   * is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the three answer buttons has an avatar image and an emoji text view bound beside it;
   * the binding keeps them as separate fields and links them only by name.
   */
  @NonNull
  public final ButtonExtended buttonAnswer1;

  @NonNull
  public final ImageView buttonAnswer1OpponentAvatar;

  @NonNull
  public final EmojiTextView buttonAnswer1OpponentEmoji;

  @NonNull
  public final ButtonExtended buttonAnswer2;

  @NonNull
  public final ImageView buttonAnswer2OpponentAvatar;

  @NonNull
  public final EmojiTextView buttonAnswer2OpponentEmoji;

  @NonNull
  public final ButtonExtended buttonAnswer3;

  @NonNull
  public final ImageView buttonAnswer3OpponentAvatar;

  @NonNull
  public final EmojiTextView buttonAnswer3OpponentEmoji;

  /**
   * The two bool-answer buttons follow the same button, avatar and emoji pattern as the three
   * answer buttons, each with its own ids.
   */
  @NonNull
  public final ButtonExtended buttonBoolAnswer1;

  @NonNull
  public final ImageView buttonBoolAnswer1OpponentAvatar;

  @NonNull
  public final EmojiTextView buttonBoolAnswer1OpponentEmoji;

  @NonNull
  public final ButtonExtended buttonBoolAnswer2;

  @NonNull
  public final ImageView buttonBoolAnswer2OpponentAvatar;

  @NonNull
  public final EmojiTextView buttonBoolAnswer2OpponentEmoji;

  @NonNull
  public final ConstraintLayout constraintLayoutMessage;

  /**
   * Held as the container view only; any fragment placed inside it is not reached through this
   * binding.
   */
  @NonNull
  public final FragmentContainerView fragmentRoundQuestionShared;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EmojiTextView textViewAlert;

  /**
   * threeQuestions and twoQuestions are both required by bind, so the layout must contain each of
   * these containers for binding to succeed.
   */
  @NonNull
  public final ConstraintLayout threeQuestions;

  @NonNull
  public final ConstraintLayout twoQuestions;

  /**
   * Only stores the references; the non-null guarantee comes from the checks in bind, its only
   * caller.
   */
  private FragmentRoundQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonExtended buttonAnswer1, @NonNull ImageView buttonAnswer1OpponentAvatar,
      @NonNull EmojiTextView buttonAnswer1OpponentEmoji, @NonNull ButtonExtended buttonAnswer2,
      @NonNull ImageView buttonAnswer2OpponentAvatar,
      @NonNull EmojiTextView buttonAnswer2OpponentEmoji, @NonNull ButtonExtended buttonAnswer3,
      @NonNull ImageView buttonAnswer3OpponentAvatar,
      @NonNull EmojiTextView buttonAnswer3OpponentEmoji,
      @NonNull ButtonExtended buttonBoolAnswer1, @NonNull ImageView buttonBoolAnswer1OpponentAvatar,
      @NonNull EmojiTextView buttonBoolAnswer1OpponentEmoji,
      @NonNull ButtonExtended buttonBoolAnswer2, @NonNull ImageView buttonBoolAnswer2OpponentAvatar,
      @NonNull EmojiTextView buttonBoolAnswer2OpponentEmoji,
      @NonNull ConstraintLayout constraintLayoutMessage,
      @NonNull FragmentContainerView fragmentRoundQuestionShared, @NonNull ProgressBar progressBar,
      @NonNull EmojiTextView textViewAlert, @NonNull ConstraintLayout threeQuestions,
      @NonNull ConstraintLayout twoQuestions) {
    this.rootView = rootView;
    this.buttonAnswer1 = buttonAnswer1;
    this.buttonAnswer1OpponentAvatar = buttonAnswer1OpponentAvatar;
    this.buttonAnswer1OpponentEmoji = buttonAnswer1OpponentEmoji;
    this.buttonAnswer2 = buttonAnswer2;
    this.buttonAnswer2OpponentAvatar = buttonAnswer2OpponentAvatar;
    this.buttonAnswer2OpponentEmoji = buttonAnswer2OpponentEmoji;
    this.buttonAnswer3 = buttonAnswer3;
    this.buttonAnswer3OpponentAvatar = buttonAnswer3OpponentAvatar;
    this.buttonAnswer3OpponentEmoji = buttonAnswer3OpponentEmoji;
    this.buttonBoolAnswer1 = buttonBoolAnswer1;
    this.buttonBoolAnswer1OpponentAvatar = buttonBoolAnswer1OpponentAvatar;
    this.buttonBoolAnswer1OpponentEmoji = buttonBoolAnswer1OpponentEmoji;
    this.buttonBoolAnswer2 = buttonBoolAnswer2;
    this.buttonBoolAnswer2OpponentAvatar = buttonBoolAnswer2OpponentAvatar;
    this.buttonBoolAnswer2OpponentEmoji = buttonBoolAnswer2OpponentEmoji;
    this.constraintLayoutMessage = constraintLayoutMessage;
    this.fragmentRoundQuestionShared = fragmentRoundQuestionShared;
    this.progressBar = progressBar;
    this.textViewAlert = textViewAlert;
    this.threeQuestions = threeQuestions;
    this.twoQuestions = twoQuestions;
  }

  /**
   * Returns the same instance bind received, already narrowed to ConstraintLayout, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no parent to resolve against;
   * use the three-argument overload when the target container is known.
   */
  @NonNull
  public static FragmentRoundQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but with attachToRoot always false, so layout params are built
   * for that parent without adding the view; addView then attaches only when asked, and a true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentRoundQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_round_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required ids, not only one from inflate. Lookups stop at
   * the first missing view, so when several are missing only the earliest in this order is
   * reported.
   */
  @NonNull
  public static FragmentRoundQuestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // The labeled block gives one shared exit: each lookup writes its id before searching, so
    // after a break id still names the view not found, while the success path returns from inside
    // the block and never reaches the throw.
    missingId: {
      id = R.id.buttonAnswer1;
      // findChildViewById searches the views below rootView and returns a generic type, so a view
      // with the right id but the wrong class fails with a ClassCastException on this assignment
      // rather than breaking out.
      ButtonExtended buttonAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnswer1 == null) {
        break missingId;
      }

      id = R.id.buttonAnswer1_opponent_avatar;
      ImageView buttonAnswer1OpponentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnswer1OpponentAvatar == null) {
        break missingId;
      }

      id = R.id.buttonAnswer1_opponent_emoji;
      EmojiTextView buttonAnswer1OpponentEmoji = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnswer1OpponentEmoji == null) {
        break missingId;
      }

      id = R.id.buttonAnswer2;
      ButtonExtended buttonAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnswer2 == null) {
        break missingId;
      }

      id = R.id.buttonAnswer2_opponent_avatar;
      ImageView buttonAnswer2OpponentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnswer2OpponentAvatar == null) {
        break missingId;
      }

      id = R.id.buttonAnswer2_opponent_emoji;
      EmojiTextView buttonAnswer2OpponentEmoji = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnswer2OpponentEmoji == null) {
        break missingId;
      }

      id = R.id.buttonAnswer3;
      ButtonExtended buttonAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnswer3 == null) {
        break missingId;
      }

      id = R.id.buttonAnswer3_opponent_avatar;
      ImageView buttonAnswer3OpponentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnswer3OpponentAvatar == null) {
        break missingId;
      }

      id = R.id.buttonAnswer3_opponent_emoji;
      EmojiTextView buttonAnswer3OpponentEmoji = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnswer3OpponentEmoji == null) {
        break missingId;
      }

      // A layout that has the three answer buttons but lacks the bool-answer views still fails
      // here, since every view is required.
      id = R.id.buttonBoolAnswer1;
      ButtonExtended buttonBoolAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBoolAnswer1 == null) {
        break missingId;
      }

      id = R.id.buttonBoolAnswer1_opponent_avatar;
      ImageView buttonBoolAnswer1OpponentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBoolAnswer1OpponentAvatar == null) {
        break missingId;
      }

      id = R.id.buttonBoolAnswer1_opponent_emoji;
      EmojiTextView buttonBoolAnswer1OpponentEmoji = ViewBindings.findChildViewById(rootView, id);
      if (buttonBoolAnswer1OpponentEmoji == null) {
        break missingId;
      }

      id = R.id.buttonBoolAnswer2;
      ButtonExtended buttonBoolAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBoolAnswer2 == null) {
        break missingId;
      }

      id = R.id.buttonBoolAnswer2_opponent_avatar;
      ImageView buttonBoolAnswer2OpponentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBoolAnswer2OpponentAvatar == null) {
        break missingId;
      }

      id = R.id.buttonBoolAnswer2_opponent_emoji;
      EmojiTextView buttonBoolAnswer2OpponentEmoji = ViewBindings.findChildViewById(rootView, id);
      if (buttonBoolAnswer2OpponentEmoji == null) {
        break missingId;
      }

      // The remaining containers, the progress bar and the alert text are required in the same way
      // as the buttons above.
      id = R.id.constraintLayoutMessage;
      ConstraintLayout constraintLayoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMessage == null) {
        break missingId;
      }

      id = R.id.fragmentRoundQuestionShared;
      FragmentContainerView fragmentRoundQuestionShared = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRoundQuestionShared == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textViewAlert;
      EmojiTextView textViewAlert = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlert == null) {
        break missingId;
      }

      id = R.id.threeQuestions;
      ConstraintLayout threeQuestions = ViewBindings.findChildViewById(rootView, id);
      if (threeQuestions == null) {
        break missingId;
      }

      id = R.id.twoQuestions;
      ConstraintLayout twoQuestions = ViewBindings.findChildViewById(rootView, id);
      if (twoQuestions == null) {
        break missingId;
      }

      // The lookups prove only that the children exist, so the cast of rootView can still fail
      // here after all of them succeed.
      return new FragmentRoundQuestionBinding((ConstraintLayout) rootView, buttonAnswer1,
          buttonAnswer1OpponentAvatar, buttonAnswer1OpponentEmoji, buttonAnswer2,
          buttonAnswer2OpponentAvatar, buttonAnswer2OpponentEmoji, buttonAnswer3,
          buttonAnswer3OpponentAvatar, buttonAnswer3OpponentEmoji, buttonBoolAnswer1,
          buttonBoolAnswer1OpponentAvatar, buttonBoolAnswer1OpponentEmoji, buttonBoolAnswer2,
          buttonBoolAnswer2OpponentAvatar, buttonBoolAnswer2OpponentEmoji,
          constraintLayoutMessage, fragmentRoundQuestionShared, progressBar, textViewAlert,
          threeQuestions, twoQuestions);
    }
    // getResourceName turns the int id into its full name, for example package:id/progressBar when
    // progressBar is missing, so the message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
