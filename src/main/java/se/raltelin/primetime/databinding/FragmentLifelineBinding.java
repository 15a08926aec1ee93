/*
 * Binds the fragment_lifeline layout, which has a ScrollView at its root, to seven child views
 * held in final fields. inflate creates the layout, attaches it to a parent only on request, and
 * then calls bind. bind searches for each child by id in a fixed order and throws on the first
 * absent one, so a returned binding never holds a null view.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentLifelineBinding implements ViewBinding {
  /**
   * Root view exposed by getRoot; bind casts the passed view to ScrollView to fill it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageLifeline;

  @NonNull
  public final LinearLayout layoutOptions;

  @NonNull
  public final ConstraintLayout lifelineBackground;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textViewLifelines;

  /**
   * Private, so instances exist only through bind, after every argument has passed its null check.
   */
  private FragmentLifelineBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imageLifeline, @NonNull LinearLayout layoutOptions,
      @NonNull ConstraintLayout lifelineBackground, @NonNull TextView text,
      @NonNull TextView textTitle, @NonNull TextView textView5,
      @NonNull TextView textViewLifelines) {
    this.rootView = rootView;
    this.imageLifeline = imageLifeline;
    this.layoutOptions = layoutOptions;
    this.lifelineBackground = lifelineBackground;
    this.text = text;
    this.textTitle = textTitle;
    this.textView5 = textView5;
    this.textViewLifelines = textViewLifelines;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLifelineBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLifelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attachToRoot false makes the call return
    // the ScrollView root that bind casts.
    View root = inflater.inflate(R.layout.fragment_lifeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLifelineBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each break skips the return and reaches the throw with id left at the failed lookup; if the
    // child with id text is absent, id is R.id.text and that name appears in the message.
    missingId: {
      id = R.id.imageLifeline;
      ImageView imageLifeline = ViewBindings.findChildViewById(rootView, id);
      if (imageLifeline == null) {
        break missingId;
      }

      id = R.id.layoutOptions;
      LinearLayout layoutOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptions == null) {
        break missingId;
      }

      id = R.id.lifelineBackground;
      ConstraintLayout lifelineBackground = ViewBindings.findChildViewById(rootView, id);
      if (lifelineBackground == null) {
        break missingId;
      }

      id = R.id.text;
      // The generic lookup is typed by the assignment, so a view under this id that is not a
      // TextView throws ClassCastException rather than returning null.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textViewLifelines;
      TextView textViewLifelines = ViewBindings.findChildViewById(rootView, id);
      if (textViewLifelines == null) {
        break missingId;
      }

      // All seven children were found by this point; the cast requires the layout's root to be a
      // ScrollView.
      return new FragmentLifelineBinding((ScrollView) rootView, imageLifeline, layoutOptions,
          lifelineBackground, text, textTitle, textView5, textViewLifelines);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
