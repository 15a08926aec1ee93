/*
 * Binds the fragment_exchange_trophies layout, whose root is a ConstraintLayout, to typed fields.
 * These include an animation view, a button, a close image, a progress bar, a RecyclerView, text
 * views and one included section. inflate builds the views and delegates to bind. bind resolves
 * twelve child ids in order and turns the included sectionInformation view into a nested binding.
 * It builds the instance only when every id is found and throws on the first missing one.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import se.raltelin.primetime.R;

public final class FragmentExchangeTrophiesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the child with resource id animation_view.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView preambleTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Holds the nested binding built from the included view, not the view itself.
   */
  @NonNull
  public final ItemTitleDescriptionBinding sectionInformation;

  @NonNull
  public final ConstraintLayout sectionInformationLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so bind is the only caller, and it passes a value for each argument only after its
   * null check.
   */
  private FragmentExchangeTrophiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull FrameLayout background,
      @NonNull Button button, @NonNull ImageView buttonClose,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout header,
      @NonNull TextView preambleTextView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recycler, @NonNull ItemTitleDescriptionBinding sectionInformation,
      @NonNull ConstraintLayout sectionInformationLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.background = background;
    this.button = button;
    this.buttonClose = buttonClose;
    this.constraintLayout2 = constraintLayout2;
    this.header = header;
    this.preambleTextView = preambleTextView;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.sectionInformation = sectionInformation;
    this.sectionInformationLayout = sectionInformationLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExchangeTrophiesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root keeps no layout params from the layout file and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExchangeTrophiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. The parent only
    // supplies layout params, and the attach is done by hand below.
    View root = inflater.inflate(R.layout.fragment_exchange_trophies, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExchangeTrophiesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break out of this labelled block leaves id set to the
    // view that could not be found.
    missingId: {
      // The field name differs from the resource id, so an error reports animation_view.
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.background;
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.preambleTextView;
      TextView preambleTextView = ViewBindings.findChildViewById(rootView, id);
      if (preambleTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.sectionInformation;
      // Found as a plain View, because only its id is checked here before it is wrapped in the
      // nested binding.
      View sectionInformation = ViewBindings.findChildViewById(rootView, id);
      if (sectionInformation == null) {
        break missingId;
      }
      // The nested binding is built before sectionInformationLayout and titleTextView are checked.
      // An exception from this call leaves this method unchanged.
      ItemTitleDescriptionBinding binding_sectionInformation = ItemTitleDescriptionBinding.bind(sectionInformation);

      id = R.id.sectionInformationLayout;
      ConstraintLayout sectionInformationLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionInformationLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new FragmentExchangeTrophiesBinding((ConstraintLayout) rootView, animationView,
          background, button, buttonClose, constraintLayout2, header, preambleTextView,
          progressBar, recycler, binding_sectionInformation, sectionInformationLayout,
          titleTextView);
    }
    // Example: if the first eleven lookups succeed and titleTextView is absent, id holds
    // R.id.titleTextView. The message ends with its resource name, and the eleven found views,
    // including the nested binding, are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
