/*
 * Binds the fragment_my_pages_support layout, rooted in a ScrollView, to seventeen typed fields
 * for a close image, a create button, a header and a set of material text inputs. The description,
 * mail and moment inputs each come as a linear layout, a label, a TextInputLayout container and a
 * TextInputEditText. The reason input has only a container and a text field. Both inflate methods
 * pass the inflated root to bind, which looks up every id in a fixed order and builds the instance
 * only if all are present. Otherwise it throws, naming the first missing id.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import se.raltelin.primetime.R;

/**
 * Fields are filled only through bind, so each one refers to a view that was present in the layout
 * at bind time.
 */
public final class FragmentMyPagesSupportBinding implements ViewBinding {
  /**
   * Typed ScrollView, so the layout's top-level view must be a ScrollView for bind to succeed.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed ImageView, not Button, so the view under this id is cast to ImageView.
   */
  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final Button buttonSupportCreate;

  /**
   * Containers are TextInputLayout wrappers while the matching *Text fields are the editable
   * TextInputEditText inside them; callers read input from the text fields and can use the
   * containers for things like error display.
   */
  @NonNull
  public final TextInputLayout supportDescriptionContainer;

  @NonNull
  public final TextView supportDescriptionLabel;

  @NonNull
  public final LinearLayout supportDescriptionLayout;

  @NonNull
  public final TextInputEditText supportDescriptionText;

  @NonNull
  public final TextView supportHeader;

  @NonNull
  public final TextInputLayout supportMailContainer;

  @NonNull
  public final TextView supportMailLabel;

  @NonNull
  public final LinearLayout supportMailLayout;

  @NonNull
  public final TextInputEditText supportMailText;

  @NonNull
  public final TextInputLayout supportMomentContainer;

  @NonNull
  public final TextView supportMomentLabel;

  @NonNull
  public final LinearLayout supportMomentLayout;

  @NonNull
  public final TextInputEditText supportMomentText;

  /**
   * The reason group has a container and a text field but no label or layout field, unlike the
   * other three groups.
   */
  @NonNull
  public final TextInputLayout supportReasonContainer;

  @NonNull
  public final TextInputEditText supportReasonText;

  /**
   * Eighteen parameters in a fixed order that bind must match exactly. All of them share view
   * supertypes, so swapped arguments of the same type would not be caught at compile time.
   */
  private FragmentMyPagesSupportBinding(@NonNull ScrollView rootView,
      @NonNull ImageView buttonClose, @NonNull Button buttonSupportCreate,
      @NonNull TextInputLayout supportDescriptionContainer,
      @NonNull TextView supportDescriptionLabel, @NonNull LinearLayout supportDescriptionLayout,
      @NonNull TextInputEditText supportDescriptionText, @NonNull TextView supportHeader,
      @NonNull TextInputLayout supportMailContainer, @NonNull TextView supportMailLabel,
      @NonNull LinearLayout supportMailLayout, @NonNull TextInputEditText supportMailText,
      @NonNull TextInputLayout supportMomentContainer, @NonNull TextView supportMomentLabel,
      @NonNull LinearLayout supportMomentLayout, @NonNull TextInputEditText supportMomentText,
      @NonNull TextInputLayout supportReasonContainer,
      @NonNull TextInputEditText supportReasonText) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonSupportCreate = buttonSupportCreate;
    this.supportDescriptionContainer = supportDescriptionContainer;
    this.supportDescriptionLabel = supportDescriptionLabel;
    this.supportDescriptionLayout = supportDescriptionLayout;
    this.supportDescriptionText = supportDescriptionText;
    this.supportHeader = supportHeader;
    this.supportMailContainer = supportMailContainer;
    this.supportMailLabel = supportMailLabel;
    this.supportMailLayout = supportMailLayout;
    this.supportMailText = supportMailText;
    this.supportMomentContainer = supportMomentContainer;
    this.supportMomentLabel = supportMomentLabel;
    this.supportMomentLayout = supportMomentLayout;
    this.supportMomentText = supportMomentText;
    this.supportReasonContainer = supportReasonContainer;
    this.supportReasonText = supportReasonText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyPagesSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPagesSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; when attachToParent is true it
    // must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_my_pages_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPagesSupportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Seventeen lookups in a single labeled block: the first null breaks straight to the throw,
    // and later ids are never looked up.
    missingId: {
      id = R.id.buttonClose;
      // Each lookup assigns to a local of the field's declared type, so a view class mismatch
      // fails here with ClassCastException before any null check.
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonSupportCreate;
      Button buttonSupportCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupportCreate == null) {
        break missingId;
      }

      // Description, mail and moment ids are each checked in the order container, label, layout,
      // text, with supportHeader placed between the description and mail groups.
      id = R.id.supportDescriptionContainer;
      TextInputLayout supportDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (supportDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.supportDescriptionLabel;
      TextView supportDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (supportDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.supportDescriptionLayout;
      LinearLayout supportDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (supportDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.supportDescriptionText;
      TextInputEditText supportDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (supportDescriptionText == null) {
        break missingId;
      }

      id = R.id.supportHeader;
      TextView supportHeader = ViewBindings.findChildViewById(rootView, id);
      if (supportHeader == null) {
        break missingId;
      }

      id = R.id.supportMailContainer;
      TextInputLayout supportMailContainer = ViewBindings.findChildViewById(rootView, id);
      if (supportMailContainer == null) {
        break missingId;
      }

      id = R.id.supportMailLabel;
      TextView supportMailLabel = ViewBindings.findChildViewById(rootView, id);
      if (supportMailLabel == null) {
        break missingId;
      }

      id = R.id.supportMailLayout;
      LinearLayout supportMailLayout = ViewBindings.findChildViewById(rootView, id);
      if (supportMailLayout == null) {
        break missingId;
      }

      id = R.id.supportMailText;
      TextInputEditText supportMailText = ViewBindings.findChildViewById(rootView, id);
      if (supportMailText == null) {
        break missingId;
      }

      id = R.id.supportMomentContainer;
      TextInputLayout supportMomentContainer = ViewBindings.findChildViewById(rootView, id);
      if (supportMomentContainer == null) {
        break missingId;
      }

      id = R.id.supportMomentLabel;
      TextView supportMomentLabel = ViewBindings.findChildViewById(rootView, id);
      if (supportMomentLabel == null) {
        break missingId;
      }

      id = R.id.supportMomentLayout;
      LinearLayout supportMomentLayout = ViewBindings.findChildViewById(rootView, id);
      if (supportMomentLayout == null) {
        break missingId;
      }

      id = R.id.supportMomentText;
      TextInputEditText supportMomentText = ViewBindings.findChildViewById(rootView, id);
      if (supportMomentText == null) {
        break missingId;
      }

      // The reason group is checked last, container then text, matching its two fields.
      id = R.id.supportReasonContainer;
      TextInputLayout supportReasonContainer = ViewBindings.findChildViewById(rootView, id);
      if (supportReasonContainer == null) {
        break missingId;
      }

      id = R.id.supportReasonText;
      TextInputEditText supportReasonText = ViewBindings.findChildViewById(rootView, id);
      if (supportReasonText == null) {
        break missingId;
      }

      // Reached only when all seventeen views were found. The ScrollView cast is the one remaining
      // check, throwing ClassCastException if the root is another class.
      return new FragmentMyPagesSupportBinding((ScrollView) rootView, buttonClose,
          buttonSupportCreate, supportDescriptionContainer, supportDescriptionLabel,
          supportDescriptionLayout, supportDescriptionText, supportHeader, supportMailContainer,
          supportMailLabel, supportMailLayout, supportMailText, supportMomentContainer,
          supportMomentLabel, supportMomentLayout, supportMomentText, supportReasonContainer,
          supportReasonText);
    }
    // Reached only through a break; id holds the first id that was not found, and getResourceName
    // turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
