/*
 * Binds the fragment_round_elimination layout to typed references: inflate builds the view tree
 * and then calls bind, or a caller passes an already inflated root straight to bind. bind looks up
 * eleven required child views by id in a fixed order and only then calls the private constructor,
 * so every instance has all of its fields set and non-null. If a view is missing, bind throws a
 * NullPointerException that names the first missing id. A root that is not a ConstraintLayout
 * fails at the cast instead.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;
import se.raltelin.primetime.controls.ButtonExtended;

public final class FragmentRoundEliminationBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot. bind fills it by casting the root it was
   * given, so it is the same object the caller inflated or passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonExtended buttonAnswer;

  @NonNull
  public final ConstraintLayout constraintLayoutMessage;

  @NonNull
  public final EditText editTextAnswer;

  /**
   * Only the container view is held here. A fragment shown inside it is reached through a
   * FragmentManager, not through this binding.
   */
  @NonNull
  public final FragmentContainerView fragmentRoundQuestionShared;

  @NonNull
  public final ConstraintLayout inputs;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout locked;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final EmojiTextView textViewAlert;

  @NonNull
  public final TextView thanksLabel;

  /**
   * Reached only from bind, after every lookup has succeeded, so each final field is assigned
   * exactly once and none is null.
   */
  private FragmentRoundEliminationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonExtended buttonAnswer, @NonNull ConstraintLayout constraintLayoutMessage,
      @NonNull EditText editTextAnswer, @NonNull FragmentContainerView fragmentRoundQuestionShared,
      @NonNull ConstraintLayout inputs, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout locked, @NonNull ProgressBar progressBar, @NonNull TextView textView6,
      @NonNull EmojiTextView textViewAlert, @NonNull TextView thanksLabel) {
    this.rootView = rootView;
    this.buttonAnswer = buttonAnswer;
    this.constraintLayoutMessage = constraintLayoutMessage;
    this.editTextAnswer = editTextAnswer;
    this.fragmentRoundQuestionShared = fragmentRoundQuestionShared;
    this.inputs = inputs;
    this.linearLayout = linearLayout;
    this.locked = locked;
    this.progressBar = progressBar;
    this.textView6 = textView6;
    this.textViewAlert = textViewAlert;
    this.thanksLabel = thanksLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoundEliminationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no ViewGroup from which to build LayoutParams, so the
    // layout_ attributes on the root element of the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoundEliminationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater itself never attaches. With attachToRoot set to true,
    // inflate would return the parent rather than the layout root, and bind would then search the
    // wrong view. The parent is still used to build LayoutParams.
    View root = inflater.inflate(R.layout.fragment_round_elimination, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView, so callers that
    // ask to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoundEliminationBinding bind(@NonNull View rootView) {
    // id always holds the id that was tried last, so after a break it names the view that was not
    // found. When several views are missing, only the first one in this order is reported.
    int id;
    missingId: {
      id = R.id.buttonAnswer;
      // Each lookup searches the views under rootView for this id. A null result breaks out of the
      // labeled block, which skips the return and leads to the throw.
      ButtonExtended buttonAnswer = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnswer == null) {
        break missingId;
      }

      id = R.id.constraintLayoutMessage;
      ConstraintLayout constraintLayoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMessage == null) {
        break missingId;
      }

      id = R.id.editTextAnswer;
      EditText editTextAnswer = ViewBindings.findChildViewById(rootView, id);
      if (editTextAnswer == null) {
        break missingId;
      }

      id = R.id.fragmentRoundQuestionShared;
      FragmentContainerView fragmentRoundQuestionShared = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRoundQuestionShared == null) {
        break missingId;
      }

      id = R.id.inputs;
      ConstraintLayout inputs = ViewBindings.findChildViewById(rootView, id);
      if (inputs == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.locked;
      LinearLayout locked = ViewBindings.findChildViewById(rootView, id);
      if (locked == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textViewAlert;
      EmojiTextView textViewAlert = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlert == null) {
        break missingId;
      }

      id = R.id.thanksLabel;
      TextView thanksLabel = ViewBindings.findChildViewById(rootView, id);
      if (thanksLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when every child
      // lookup has succeeded.
      return new FragmentRoundEliminationBinding((ConstraintLayout) rootView, buttonAnswer,
          constraintLayoutMessage, editTextAnswer, fragmentRoundQuestionShared, inputs,
          linearLayout, locked, progressBar, textView6, textViewAlert, thanksLabel);
    }
    // Reached only by breaking out of the block above. A missing thanksLabel, for example, gives
    // "Missing required view with ID: se.raltelin.primetime:id/thanksLabel".
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
