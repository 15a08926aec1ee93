/*
 * Binds the fragment_multiple_winners layout, whose root is a FrameLayout, to eight typed fields:
 * an image, a relative layout, three text views, a recycler and two linear layouts. The inflate
 * methods inflate the layout and hand its root to bind, which resolves each id in declaration
 * order. It builds the instance only if none is missing, and otherwise throws with the first
 * missing id's resource name. Field types must match the layout's view classes, since each lookup
 * result is cast on assignment.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

/**
 * Every public field is assigned once in the private constructor, and bind calls that constructor
 * only after all eight lookups have returned views.
 */
public final class FragmentMultipleWinnersBinding implements ViewBinding {
  /**
   * Unlike several sibling bindings, the root here is a FrameLayout, and getRoot returns it with
   * that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView4;

  /**
   * Typed RelativeLayout despite its name; the lookup result is cast to this type, so the layout's
   * view under this id must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout linearLayout3;

  @NonNull
  public final TextView multipleWinnersTitle;

  @NonNull
  public final RecyclerView otherAnswers;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textViewCorrectAnswer;

  @NonNull
  public final LinearLayout topListWrapper;

  @NonNull
  public final LinearLayout winnerWrapper;

  /**
   * Parameter order matches the order of the lookups in bind and of the assignments below.
   */
  private FragmentMultipleWinnersBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageView4, @NonNull RelativeLayout linearLayout3,
      @NonNull TextView multipleWinnersTitle, @NonNull RecyclerView otherAnswers,
      @NonNull TextView textView3, @NonNull TextView textViewCorrectAnswer,
      @NonNull LinearLayout topListWrapper, @NonNull LinearLayout winnerWrapper) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.linearLayout3 = linearLayout3;
    this.multipleWinnersTitle = multipleWinnersTitle;
    this.otherAnswers = otherAnswers;
    this.textView3 = textView3;
    this.textViewCorrectAnswer = textViewCorrectAnswer;
    this.topListWrapper = topListWrapper;
    this.winnerWrapper = winnerWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultipleWinnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultipleWinnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always returns the layout's root itself, which is what
    // bind expects; attaching, if requested, follows via addView.
    View root = inflater.inflate(R.layout.fragment_multiple_winners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultipleWinnersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Eight lookups run in sequence, each setting id first, so the thrown message always reports
    // the earliest missing view in this order.
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      RelativeLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.multipleWinnersTitle;
      TextView multipleWinnersTitle = ViewBindings.findChildViewById(rootView, id);
      if (multipleWinnersTitle == null) {
        break missingId;
      }

      id = R.id.otherAnswers;
      RecyclerView otherAnswers = ViewBindings.findChildViewById(rootView, id);
      if (otherAnswers == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textViewCorrectAnswer;
      TextView textViewCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (textViewCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.topListWrapper;
      LinearLayout topListWrapper = ViewBindings.findChildViewById(rootView, id);
      if (topListWrapper == null) {
        break missingId;
      }

      id = R.id.winnerWrapper;
      LinearLayout winnerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (winnerWrapper == null) {
        break missingId;
      }

      // The FrameLayout cast happens last; a root of another class passes every lookup and then
      // fails here with ClassCastException.
      return new FragmentMultipleWinnersBinding((FrameLayout) rootView, imageView4, linearLayout3,
          multipleWinnersTitle, otherAnswers, textView3, textViewCorrectAnswer, topListWrapper,
          winnerWrapper);
    }
    // For example, a missing winnerWrapper would produce the message Missing required view with
    // ID: se.raltelin.primetime:id/winnerWrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
