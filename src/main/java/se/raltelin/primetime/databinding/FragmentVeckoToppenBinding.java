/*
 * Gives typed access to the twenty child views of the fragment_vecko_toppen layout, whose root is
 * a ScrollView. Besides platform views, it holds seven WeekdayScoreView fields named after the
 * days of the week and two EmojiTextView fields. Either inflate overload inflates the layout and
 * hands the root to bind, which can also be called on an existing tree. bind checks the children
 * one by one in a fixed order and builds the binding only once every one is found; otherwise it
 * throws NullPointerException naming the first missing ID.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;
import se.raltelin.primetime.game.veckoToppen.WeekdayScoreView;

public final class FragmentVeckoToppenBinding implements ViewBinding {
  /**
   * Typed as ScrollView and returned by getRoot, so callers get the scroll container without a
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout congrats;

  @NonNull
  public final TextView congratsTextView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final WeekdayScoreView friday;

  @NonNull
  public final EmojiTextView imageScore;

  @NonNull
  public final WeekdayScoreView monday;

  @NonNull
  public final ConstraintLayout myWeekScore;

  @NonNull
  public final WeekdayScoreView saturday;

  @NonNull
  public final ImageView stateImage;

  @NonNull
  public final WeekdayScoreView sunday;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final WeekdayScoreView thursday;

  @NonNull
  public final TextView title;

  @NonNull
  public final EmojiTextView trophy;

  @NonNull
  public final WeekdayScoreView tuesday;

  @NonNull
  public final WeekdayScoreView wednesday;

  @NonNull
  public final TextView weekNo;

  @NonNull
  public final TextView weekScoreDivider;

  @NonNull
  public final TextView weekScoreQualifyTextView;

  @NonNull
  public final TextView weekScoreTextView;

  /**
   * Private; bind is the only caller, and it passes twenty views it has already null-checked, in
   * the same alphabetical order as these parameters.
   */
  private FragmentVeckoToppenBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout congrats, @NonNull TextView congratsTextView,
      @NonNull TextView descriptionText, @NonNull WeekdayScoreView friday,
      @NonNull EmojiTextView imageScore, @NonNull WeekdayScoreView monday,
      @NonNull ConstraintLayout myWeekScore, @NonNull WeekdayScoreView saturday,
      @NonNull ImageView stateImage, @NonNull WeekdayScoreView sunday,
      @NonNull TextView textTitle, @NonNull WeekdayScoreView thursday, @NonNull TextView title,
      @NonNull EmojiTextView trophy, @NonNull WeekdayScoreView tuesday,
      @NonNull WeekdayScoreView wednesday, @NonNull TextView weekNo,
      @NonNull TextView weekScoreDivider, @NonNull TextView weekScoreQualifyTextView,
      @NonNull TextView weekScoreTextView) {
    this.rootView = rootView;
    this.congrats = congrats;
    this.congratsTextView = congratsTextView;
    this.descriptionText = descriptionText;
    this.friday = friday;
    this.imageScore = imageScore;
    this.monday = monday;
    this.myWeekScore = myWeekScore;
    this.saturday = saturday;
    this.stateImage = stateImage;
    this.sunday = sunday;
    this.textTitle = textTitle;
    this.thursday = thursday;
    this.title = title;
    this.trophy = trophy;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
    this.weekNo = weekNo;
    this.weekScoreDivider = weekScoreDivider;
    this.weekScoreQualifyTextView = weekScoreQualifyTextView;
    this.weekScoreTextView = weekScoreTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVeckoToppenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVeckoToppenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root even when a parent
    // is given, so bind receives the ScrollView rather than the parent.
    View root = inflater.inflate(R.layout.fragment_vecko_toppen, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVeckoToppenBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of ID, not weekday order, so if both monday and friday are
    // absent, the break happens at friday and id names friday in the error.
    missingId: {
      id = R.id.congrats;
      ConstraintLayout congrats = ViewBindings.findChildViewById(rootView, id);
      if (congrats == null) {
        break missingId;
      }

      id = R.id.congratsTextView;
      TextView congratsTextView = ViewBindings.findChildViewById(rootView, id);
      if (congratsTextView == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.friday;
      // The lookup's result type is taken from this variable, so a view with this ID that is not a
      // WeekdayScoreView fails here with ClassCastException instead of the missing-view error.
      WeekdayScoreView friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
        break missingId;
      }

      id = R.id.imageScore;
      EmojiTextView imageScore = ViewBindings.findChildViewById(rootView, id);
      if (imageScore == null) {
        break missingId;
      }

      id = R.id.monday;
      WeekdayScoreView monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
        break missingId;
      }

      id = R.id.myWeekScore;
      ConstraintLayout myWeekScore = ViewBindings.findChildViewById(rootView, id);
      if (myWeekScore == null) {
        break missingId;
      }

      id = R.id.saturday;
      WeekdayScoreView saturday = ViewBindings.findChildViewById(rootView, id);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.stateImage;
      ImageView stateImage = ViewBindings.findChildViewById(rootView, id);
      if (stateImage == null) {
        break missingId;
      }

      id = R.id.sunday;
      WeekdayScoreView sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.thursday;
      WeekdayScoreView thursday = ViewBindings.findChildViewById(rootView, id);
      if (thursday == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trophy;
      EmojiTextView trophy = ViewBindings.findChildViewById(rootView, id);
      if (trophy == null) {
        break missingId;
      }

      id = R.id.tuesday;
      WeekdayScoreView tuesday = ViewBindings.findChildViewById(rootView, id);
      if (tuesday == null) {
        break missingId;
      }

      id = R.id.wednesday;
      WeekdayScoreView wednesday = ViewBindings.findChildViewById(rootView, id);
      if (wednesday == null) {
        break missingId;
      }

      id = R.id.weekNo;
      TextView weekNo = ViewBindings.findChildViewById(rootView, id);
      if (weekNo == null) {
        break missingId;
      }

      id = R.id.weekScoreDivider;
      TextView weekScoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (weekScoreDivider == null) {
        break missingId;
      }

      id = R.id.weekScoreQualifyTextView;
      TextView weekScoreQualifyTextView = ViewBindings.findChildViewById(rootView, id);
      if (weekScoreQualifyTextView == null) {
        break missingId;
      }

      id = R.id.weekScoreTextView;
      TextView weekScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (weekScoreTextView == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast requires the layout root to be a
      // ScrollView.
      return new FragmentVeckoToppenBinding((ScrollView) rootView, congrats, congratsTextView,
          descriptionText, friday, imageScore, monday, myWeekScore, saturday, stateImage, sunday,
          textTitle, thursday, title, trophy, tuesday, wednesday, weekNo, weekScoreDivider,
          weekScoreQualifyTextView, weekScoreTextView);
    }
    // The numeric ID is turned back into its resource name, so the exception reads like "Missing
    // required view with ID: " followed by package:id/friday.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
