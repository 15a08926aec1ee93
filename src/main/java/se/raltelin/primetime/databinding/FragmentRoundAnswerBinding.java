/*
 * Gives typed access to the views of the fragment_round_answer layout. That layout holds a
 * three-option group and a two-option group, each with per-option containers, text, count and
 * level views, plus a message area, an alert text and a fragment container. The inflate overloads
 * create the tree and delegate to bind. bind resolves 25 descendants by id in a fixed order and
 * passes them to the private constructor. Any absent id stops bind with an exception naming that
 * id, so an instance only exists when every view was found.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

/**
 * Every field is final and assigned once in the constructor, so a binding stays tied to the single
 * view tree it was built from; binding a new tree needs a new call to bind.
 */
public final class FragmentRoundAnswerBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; typed ConstraintLayout because bind casts the root view
   * to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintAnswer1;

  @NonNull
  public final ConstraintLayout constraintAnswer2;

  @NonNull
  public final ConstraintLayout constraintAnswer3;

  @NonNull
  public final ConstraintLayout constraintBoolAnswer1;

  @NonNull
  public final ConstraintLayout constraintBoolAnswer2;

  /**
   * Container found by the constraintLayoutMessage id; like every other field it is looked up on
   * each bind and never created here.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutMessage;

  /**
   * Only the container view is located; bind does not place any fragment into it.
   */
  @NonNull
  public final FragmentContainerView fragmentRoundQuestionShared;

  /**
   * Declared as EmojiTextView, so the view carrying this id in the layout must be that class or a
   * subclass, otherwise the assignment inside bind throws ClassCastException.
   */
  @NonNull
  public final EmojiTextView textViewAlert;

  @NonNull
  public final TextView textViewAnswer1;

  @NonNull
  public final TextView textViewAnswer2;

  @NonNull
  public final TextView textViewAnswer3;

  /**
   * The count views mirror the answer text views one to one by their numeric suffix, 1 to 3 for
   * the three-option group.
   */
  @NonNull
  public final TextView textViewAnswerCount1;

  @NonNull
  public final TextView textViewAnswerCount2;

  @NonNull
  public final TextView textViewAnswerCount3;

  @NonNull
  public final TextView textViewBoolAnswer1;

  @NonNull
  public final TextView textViewBoolAnswer2;

  /**
   * Same pairing for the two-option group, which uses suffixes 1 and 2 only.
   */
  @NonNull
  public final TextView textViewBoolAnswerCount1;

  @NonNull
  public final TextView textViewBoolAnswerCount2;

  @NonNull
  public final ConstraintLayout threeAnswers;

  @NonNull
  public final ConstraintLayout twoAnswers;

  /**
   * Level views are plain View references, so any view class in the layout satisfies the lookup
   * for these ids.
   */
  @NonNull
  public final View viewLevelAnswer1;

  @NonNull
  public final View viewLevelAnswer2;

  @NonNull
  public final View viewLevelAnswer3;

  @NonNull
  public final View viewLevelBoolAnswer1;

  @NonNull
  public final View viewLevelBoolAnswer2;

  /**
   * Private constructor that only stores its arguments; argument order must match the call in bind
   * exactly, because many parameters share the same type and a swap would still compile.
   */
  private FragmentRoundAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintAnswer1, @NonNull ConstraintLayout constraintAnswer2,
      @NonNull ConstraintLayout constraintAnswer3,
      @NonNull ConstraintLayout constraintBoolAnswer1,
      @NonNull ConstraintLayout constraintBoolAnswer2,
      @NonNull ConstraintLayout constraintLayoutMessage,
      @NonNull FragmentContainerView fragmentRoundQuestionShared,
      @NonNull EmojiTextView textViewAlert, @NonNull TextView textViewAnswer1,
      @NonNull TextView textViewAnswer2, @NonNull TextView textViewAnswer3,
      @NonNull TextView textViewAnswerCount1, @NonNull TextView textViewAnswerCount2,
      @NonNull TextView textViewAnswerCount3, @NonNull TextView textViewBoolAnswer1,
      @NonNull TextView textViewBoolAnswer2, @NonNull TextView textViewBoolAnswerCount1,
      @NonNull TextView textViewBoolAnswerCount2, @NonNull ConstraintLayout threeAnswers,
      @NonNull ConstraintLayout twoAnswers, @NonNull View viewLevelAnswer1,
      @NonNull View viewLevelAnswer2, @NonNull View viewLevelAnswer3,
      @NonNull View viewLevelBoolAnswer1, @NonNull View viewLevelBoolAnswer2) {
    this.rootView = rootView;
    this.constraintAnswer1 = constraintAnswer1;
    this.constraintAnswer2 = constraintAnswer2;
    this.constraintAnswer3 = constraintAnswer3;
    this.constraintBoolAnswer1 = constraintBoolAnswer1;
    this.constraintBoolAnswer2 = constraintBoolAnswer2;
    this.constraintLayoutMessage = constraintLayoutMessage;
    this.fragmentRoundQuestionShared = fragmentRoundQuestionShared;
    this.textViewAlert = textViewAlert;
    this.textViewAnswer1 = textViewAnswer1;
    this.textViewAnswer2 = textViewAnswer2;
    this.textViewAnswer3 = textViewAnswer3;
    this.textViewAnswerCount1 = textViewAnswerCount1;
    this.textViewAnswerCount2 = textViewAnswerCount2;
    this.textViewAnswerCount3 = textViewAnswerCount3;
    this.textViewBoolAnswer1 = textViewBoolAnswer1;
    this.textViewBoolAnswer2 = textViewBoolAnswer2;
    this.textViewBoolAnswerCount1 = textViewBoolAnswerCount1;
    this.textViewBoolAnswerCount2 = textViewBoolAnswerCount2;
    this.threeAnswers = threeAnswers;
    this.twoAnswers = twoAnswers;
    this.viewLevelAnswer1 = viewLevelAnswer1;
    this.viewLevelAnswer2 = viewLevelAnswer2;
    this.viewLevelAnswer3 = viewLevelAnswer3;
    this.viewLevelBoolAnswer1 = viewLevelBoolAnswer1;
    this.viewLevelBoolAnswer2 = viewLevelBoolAnswer2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoundAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates without a parent and without attaching, leaving placement
    // of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoundAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false so inflate returns the layout root;
    // when the caller asks to attach, addView does it afterwards, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_round_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whatever path created root, bind performs all 25 lookups, so a missing view shows up here at
    // inflate time rather than at first use.
    return bind(root);
  }

  @NonNull
  public static FragmentRoundAnswerBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the shared error path below; id always holds
    // the id of the lookup that just ran, so the error names exactly that view.
    missingId: {
      id = R.id.constraintAnswer1;
      // findChildViewById searches rootView's descendants and returns the result already cast to
      // the declared type, so a wrong view class fails at this assignment rather than later.
      ConstraintLayout constraintAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintAnswer1 == null) {
        break missingId;
      }

      id = R.id.constraintAnswer2;
      ConstraintLayout constraintAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintAnswer2 == null) {
        break missingId;
      }

      id = R.id.constraintAnswer3;
      ConstraintLayout constraintAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintAnswer3 == null) {
        break missingId;
      }

      id = R.id.constraintBoolAnswer1;
      ConstraintLayout constraintBoolAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintBoolAnswer1 == null) {
        break missingId;
      }

      id = R.id.constraintBoolAnswer2;
      ConstraintLayout constraintBoolAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintBoolAnswer2 == null) {
        break missingId;
      }

      id = R.id.constraintLayoutMessage;
      ConstraintLayout constraintLayoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMessage == null) {
        break missingId;
      }

      id = R.id.fragmentRoundQuestionShared;
      // Order matters only for reporting: if both fragmentRoundQuestionShared and twoAnswers were
      // missing, the loop stops here and only fragmentRoundQuestionShared is named.
      FragmentContainerView fragmentRoundQuestionShared = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRoundQuestionShared == null) {
        break missingId;
      }

      id = R.id.textViewAlert;
      EmojiTextView textViewAlert = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlert == null) {
        break missingId;
      }

      id = R.id.textViewAnswer1;
      TextView textViewAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnswer1 == null) {
        break missingId;
      }

      id = R.id.textViewAnswer2;
      TextView textViewAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnswer2 == null) {
        break missingId;
      }

      id = R.id.textViewAnswer3;
      TextView textViewAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnswer3 == null) {
        break missingId;
      }

      id = R.id.textViewAnswerCount1;
      TextView textViewAnswerCount1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnswerCount1 == null) {
        break missingId;
      }

      id = R.id.textViewAnswerCount2;
      TextView textViewAnswerCount2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnswerCount2 == null) {
        break missingId;
      }

      id = R.id.textViewAnswerCount3;
      TextView textViewAnswerCount3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnswerCount3 == null) {
        break missingId;
      }

      id = R.id.textViewBoolAnswer1;
      TextView textViewBoolAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBoolAnswer1 == null) {
        break missingId;
      }

      id = R.id.textViewBoolAnswer2;
      TextView textViewBoolAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBoolAnswer2 == null) {
        break missingId;
      }

      id = R.id.textViewBoolAnswerCount1;
      TextView textViewBoolAnswerCount1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBoolAnswerCount1 == null) {
        break missingId;
      }

      id = R.id.textViewBoolAnswerCount2;
      TextView textViewBoolAnswerCount2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBoolAnswerCount2 == null) {
        break missingId;
      }

      id = R.id.threeAnswers;
      // The three-option and two-option groups are both required, so a layout variant that drops
      // either group cannot be bound with this class.
      ConstraintLayout threeAnswers = ViewBindings.findChildViewById(rootView, id);
      if (threeAnswers == null) {
        break missingId;
      }

      id = R.id.twoAnswers;
      ConstraintLayout twoAnswers = ViewBindings.findChildViewById(rootView, id);
      if (twoAnswers == null) {
        break missingId;
      }

      id = R.id.viewLevelAnswer1;
      View viewLevelAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLevelAnswer1 == null) {
        break missingId;
      }

      id = R.id.viewLevelAnswer2;
      View viewLevelAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLevelAnswer2 == null) {
        break missingId;
      }

      id = R.id.viewLevelAnswer3;
      View viewLevelAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLevelAnswer3 == null) {
        break missingId;
      }

      id = R.id.viewLevelBoolAnswer1;
      View viewLevelBoolAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLevelBoolAnswer1 == null) {
        break missingId;
      }

      id = R.id.viewLevelBoolAnswer2;
      View viewLevelBoolAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLevelBoolAnswer2 == null) {
        break missingId;
      }

      // Reached only after all 25 lookups returned non-null views; the cast of rootView is the
      // last check and fails if the root is not a ConstraintLayout.
      return new FragmentRoundAnswerBinding((ConstraintLayout) rootView, constraintAnswer1,
          constraintAnswer2, constraintAnswer3, constraintBoolAnswer1, constraintBoolAnswer2,
          constraintLayoutMessage, fragmentRoundQuestionShared, textViewAlert, textViewAnswer1,
          textViewAnswer2, textViewAnswer3, textViewAnswerCount1, textViewAnswerCount2,
          textViewAnswerCount3, textViewBoolAnswer1, textViewBoolAnswer2, textViewBoolAnswerCount1,
          textViewBoolAnswerCount2, threeAnswers, twoAnswers, viewLevelAnswer1, viewLevelAnswer2,
          viewLevelAnswer3, viewLevelBoolAnswer1, viewLevelBoolAnswer2);
    }
    // getResourceName turns the stored int back into package:type/entry text, for example a
    // missing textViewAlert yields "Missing required view with ID:
    // se.raltelin.primetime:id/textViewAlert".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching only resource or cast errors will not
    // intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
