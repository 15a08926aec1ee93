/*
 * Binds a LinearLayout highscore row with an image and three TextViews for name, ranking and
 * score, inflated from R.layout.item_highscore. bind resolves the four ids in order and constructs
 * the binding only if all exist. If any is absent, it throws a NullPointerException naming the
 * first missing id. The root must be a LinearLayout, not a ConstraintLayout or FrameLayout.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ItemHighscoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewRanking;

  @NonNull
  public final TextView textViewScore;

  private ItemHighscoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView textViewName, @NonNull TextView textViewRanking,
      @NonNull TextView textViewScore) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textViewName = textViewName;
    this.textViewRanking = textViewRanking;
    this.textViewScore = textViewScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout itself, so callers can use LinearLayout methods on the row root
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ItemHighscoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the row is not attached and receives no container layout params at
    // inflation; a later addView by the caller supplies default ones.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighscoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_highscore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighscoreBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // All three text fields are plain TextViews, so if the layout swapped the ranking and score
      // ids, bind would still succeed and the texts would land in the wrong views.
      id = R.id.textViewRanking;
      TextView textViewRanking = ViewBindings.findChildViewById(rootView, id);
      if (textViewRanking == null) {
        break missingId;
      }

      id = R.id.textViewScore;
      TextView textViewScore = ViewBindings.findChildViewById(rootView, id);
      if (textViewScore == null) {
        break missingId;
      }

      // Constructor order is image, name, ranking, score; the three TextView arguments share a
      // type, so reordering them compiles without any warning.
      return new ItemHighscoreBinding((LinearLayout) rootView, imageView, textViewName,
          textViewRanking, textViewScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
