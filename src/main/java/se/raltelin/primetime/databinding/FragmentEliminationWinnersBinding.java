/*
 * Binds the fragment_elimination_winners layout, whose root is a FrameLayout. Its fields cover an
 * answers RecyclerView, two TextViews, a wrapper layout and two included sub-layouts. bind looks
 * up six children in order. For the two included ones it passes the found view to that layout's
 * own bind and stores the resulting nested binding. The first missing id ends the method with an
 * exception naming it.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentEliminationWinnersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView answers;

  /**
   * A nested binding rather than a View; its own fields give access to the included layout's
   * children.
   */
  @NonNull
  public final LayoutPurpleDoubleLabelBinding correctAnswer;

  /**
   * Nested binding for the included self row. The enclosing view it was built from is reachable
   * through rowSelfWrapper only if that wrapper contains it, which this code does not check.
   */
  @NonNull
  public final LayoutEliminationSelfRowBinding rowSelf;

  @NonNull
  public final ConstraintLayout rowSelfWrapper;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView17;

  private FragmentEliminationWinnersBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView answers, @NonNull LayoutPurpleDoubleLabelBinding correctAnswer,
      @NonNull LayoutEliminationSelfRowBinding rowSelf,
      @NonNull ConstraintLayout rowSelfWrapper, @NonNull TextView textView10,
      @NonNull TextView textView17) {
    this.rootView = rootView;
    this.answers = answers;
    this.correctAnswer = correctAnswer;
    this.rowSelf = rowSelf;
    this.rowSelfWrapper = rowSelfWrapper;
    this.textView10 = textView10;
    this.textView17 = textView17;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEliminationWinnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEliminationWinnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root itself because attachToRoot is false. Attaching is done below
    // only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_elimination_winners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEliminationWinnersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answers;
      RecyclerView answers = ViewBindings.findChildViewById(rootView, id);
      if (answers == null) {
        break missingId;
      }

      id = R.id.correctAnswer;
      // Looked up as a plain View, since only its id matters here; the typed access comes from the
      // nested binding built next.
      View correctAnswer = ViewBindings.findChildViewById(rootView, id);
      if (correctAnswer == null) {
        break missingId;
      }
      // The included view is bound straight away, before the later ids are checked. If this call
      // throws, the exception leaves this method too.
      LayoutPurpleDoubleLabelBinding binding_correctAnswer = LayoutPurpleDoubleLabelBinding.bind(correctAnswer);

      id = R.id.rowSelf;
      View rowSelf = ViewBindings.findChildViewById(rootView, id);
      if (rowSelf == null) {
        break missingId;
      }
      // Same pattern as correctAnswer: the found view is only a source for the nested binding and
      // is not stored itself.
      LayoutEliminationSelfRowBinding binding_rowSelf = LayoutEliminationSelfRowBinding.bind(rowSelf);

      id = R.id.rowSelfWrapper;
      ConstraintLayout rowSelfWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rowSelfWrapper == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      // The nested bindings, not the raw included views, go into correctAnswer and rowSelf. The
      // FrameLayout cast runs only after all six lookups succeed.
      return new FragmentEliminationWinnersBinding((FrameLayout) rootView, answers,
          binding_correctAnswer, binding_rowSelf, rowSelfWrapper, textView10, textView17);
    }
    // Example: if answers and textView17 are present but rowSelf is absent, the correctAnswer
    // binding is already built. It is then discarded, and the message ends with the rowSelf
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
