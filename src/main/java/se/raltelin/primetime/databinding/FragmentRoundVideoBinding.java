/*
 * Binds the five child views of the fragment_round_video layout: two images, a fragment container,
 * a TextureView and a SurfaceView. inflate creates the tree and calls bind, which looks each view
 * up by id in order and throws a NullPointerException naming the first missing one. Otherwise bind
 * wraps the views, with the ConstraintLayout root, in a new instance.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class FragmentRoundVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bigscreenbgimage;

  @NonNull
  public final ImageView logoVideo;

  /**
   * A FragmentContainerView rather than a progress widget; only the container is held here.
   */
  @NonNull
  public final FragmentContainerView progressIndicator;

  /**
   * Both a TextureView and a SurfaceView are bound, and bind requires each to exist in the layout.
   */
  @NonNull
  public final TextureView videoView;

  @NonNull
  public final SurfaceView videoViewPhenix;

  private FragmentRoundVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bigscreenbgimage, @NonNull ImageView logoVideo,
      @NonNull FragmentContainerView progressIndicator, @NonNull TextureView videoView,
      @NonNull SurfaceView videoViewPhenix) {
    this.rootView = rootView;
    this.bigscreenbgimage = bigscreenbgimage;
    this.logoVideo = logoVideo;
    this.progressIndicator = progressIndicator;
    this.videoView = videoView;
    this.videoViewPhenix = videoViewPhenix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoundVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoundVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but never attached by the inflater; addView does
    // that only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_round_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoundVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Each id is stored before its lookup, so the throw below reports the failing one; with
    // several missing, the first in this order wins, from bigscreenbgimage first to
    // videoViewPhenix last.
    missingId: {
      id = R.id.bigscreenbgimage;
      ImageView bigscreenbgimage = ViewBindings.findChildViewById(rootView, id);
      if (bigscreenbgimage == null) {
        break missingId;
      }

      id = R.id.logoVideo;
      ImageView logoVideo = ViewBindings.findChildViewById(rootView, id);
      if (logoVideo == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      FragmentContainerView progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.videoView;
      TextureView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.videoViewPhenix;
      SurfaceView videoViewPhenix = ViewBindings.findChildViewById(rootView, id);
      if (videoViewPhenix == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout fails with a
      // ClassCastException only after all five lookups succeed.
      return new FragmentRoundVideoBinding((ConstraintLayout) rootView, bigscreenbgimage, logoVideo,
          progressIndicator, videoView, videoViewPhenix);
    }
    // The reported name has the form package:id/entry, for example ending in id/videoView when
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
