/*
 * Binds the fragment_elimination_top_list layout, whose root is a ConstraintLayout, to typed
 * fields for its header texts, score labels, two background layouts and a RecyclerView. inflate
 * turns the layout into views and hands the root to bind. bind checks twelve child ids one after
 * another and stops at the first one it cannot find. It also takes frameLayout2 straight from the
 * root, so that field and getRoot return the same object.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentEliminationTopListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView correctAnswers;

  /**
   * Not a child view: bind fills this with the root itself, the same object held in rootView.
   */
  @NonNull
  public final ConstraintLayout frameLayout2;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView headerTitleLower;

  @NonNull
  public final TextView headerTitleUpper;

  @NonNull
  public final ConstraintLayout notQualifiedBackground;

  @NonNull
  public final ConstraintLayout qualifiedBackground;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final RecyclerView topList;

  @NonNull
  public final TextView totalQuestions;

  @NonNull
  public final TextView userPoints;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private FragmentEliminationTopListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView correctAnswers, @NonNull ConstraintLayout frameLayout2,
      @NonNull ConstraintLayout header, @NonNull TextView headerTitleLower,
      @NonNull TextView headerTitleUpper, @NonNull ConstraintLayout notQualifiedBackground,
      @NonNull ConstraintLayout qualifiedBackground, @NonNull TextView textView15,
      @NonNull TextView textView17, @NonNull TextView textView18, @NonNull RecyclerView topList,
      @NonNull TextView totalQuestions, @NonNull TextView userPoints) {
    this.rootView = rootView;
    this.correctAnswers = correctAnswers;
    this.frameLayout2 = frameLayout2;
    this.header = header;
    this.headerTitleLower = headerTitleLower;
    this.headerTitleUpper = headerTitleUpper;
    this.notQualifiedBackground = notQualifiedBackground;
    this.qualifiedBackground = qualifiedBackground;
    this.textView15 = textView15;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.topList = topList;
    this.totalQuestions = totalQuestions;
    this.userPoints = userPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEliminationTopListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file are ignored and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEliminationTopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root. The parent, if given, only shapes
    // the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_elimination_top_list, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEliminationTopListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that a break carries the id of the view that was not
    // found. Leaving the labelled block is the only way to reach the throw below.
    missingId: {
      id = R.id.correctAnswers;
      TextView correctAnswers = ViewBindings.findChildViewById(rootView, id);
      if (correctAnswers == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so it cannot return the root. This
      // entry is therefore taken by a cast. Because the cast runs after just one lookup, a root of
      // another type throws ClassCastException here, before the remaining ids are checked.
      ConstraintLayout frameLayout2 = (ConstraintLayout) rootView;

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerTitleLower;
      TextView headerTitleLower = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleLower == null) {
        break missingId;
      }

      id = R.id.headerTitleUpper;
      TextView headerTitleUpper = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleUpper == null) {
        break missingId;
      }

      id = R.id.notQualifiedBackground;
      ConstraintLayout notQualifiedBackground = ViewBindings.findChildViewById(rootView, id);
      if (notQualifiedBackground == null) {
        break missingId;
      }

      id = R.id.qualifiedBackground;
      ConstraintLayout qualifiedBackground = ViewBindings.findChildViewById(rootView, id);
      if (qualifiedBackground == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.topList;
      RecyclerView topList = ViewBindings.findChildViewById(rootView, id);
      if (topList == null) {
        break missingId;
      }

      id = R.id.totalQuestions;
      TextView totalQuestions = ViewBindings.findChildViewById(rootView, id);
      if (totalQuestions == null) {
        break missingId;
      }

      id = R.id.userPoints;
      TextView userPoints = ViewBindings.findChildViewById(rootView, id);
      if (userPoints == null) {
        break missingId;
      }

      // rootView and frameLayout2 are the same object, passed twice.
      return new FragmentEliminationTopListBinding((ConstraintLayout) rootView, correctAnswers,
          frameLayout2, header, headerTitleLower, headerTitleUpper, notQualifiedBackground,
          qualifiedBackground, textView15, textView17, textView18, topList, totalQuestions,
          userPoints);
    }
    // Only the first missing view is reported. If correctAnswers and header are both absent, the
    // message names correctAnswers, because it is looked up first and the block exits on that
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
