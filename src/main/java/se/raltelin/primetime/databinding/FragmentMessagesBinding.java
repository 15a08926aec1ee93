/*
 * Wraps the inflated fragment_messages layout so callers get typed references to its nine named
 * views instead of looking each one up by id. Callers either go through one of the two inflate
 * methods, which both end in bind, or pass an existing root view straight to bind. bind resolves
 * every id in a fixed order and builds the object only when all of them are found; otherwise it
 * throws, naming the first id that is missing. The instance keeps no other state, and getRoot
 * hands back the same root view that bind received, cast to ConstraintLayout.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

/**
 * Each public field holds the view found under the id of the same name. The only constructor call
 * is in bind, after all nine lookups have returned non-null, so no field of a built instance is
 * null.
 */
public final class FragmentMessagesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its ConstraintLayout type means bind throws
   * ClassCastException if the layout's root is any other view class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView IPromiseHelloName1;

  @NonNull
  public final TextView IPromiseHelloName2;

  @NonNull
  public final TextView buttonIPromise;

  @NonNull
  public final EditText editTextMessage;

  @NonNull
  public final RecyclerView recyclerViewMessages;

  /**
   * The lookup's generic result is cast to EmojiButton on assignment, so a view of another class
   * under this id fails with ClassCastException rather than a null.
   */
  @NonNull
  public final EmojiButton textButtonToggleMessageInput;

  @NonNull
  public final View viewBorderLeft;

  @NonNull
  public final View viewBorderRight;

  @NonNull
  public final LinearLayout viewIPromise;

  /**
   * Private, so bind is the only way to get an instance, and it supplies the views in exactly this
   * parameter order.
   */
  private FragmentMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView IPromiseHelloName1, @NonNull TextView IPromiseHelloName2,
      @NonNull TextView buttonIPromise, @NonNull EditText editTextMessage,
      @NonNull RecyclerView recyclerViewMessages, @NonNull EmojiButton textButtonToggleMessageInput,
      @NonNull View viewBorderLeft, @NonNull View viewBorderRight,
      @NonNull LinearLayout viewIPromise) {
    this.rootView = rootView;
    this.IPromiseHelloName1 = IPromiseHelloName1;
    this.IPromiseHelloName2 = IPromiseHelloName2;
    this.buttonIPromise = buttonIPromise;
    this.editTextMessage = editTextMessage;
    this.recyclerViewMessages = recyclerViewMessages;
    this.textButtonToggleMessageInput = textButtonToggleMessageInput;
    this.viewBorderLeft = viewBorderLeft;
    this.viewBorderRight = viewBorderRight;
    this.viewIPromise = viewIPromise;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still handing over parent lets the inflater build layout params suited
    // to parent without adding the view to it yet.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A labeled block stands in for early returns: any failed lookup breaks out to the throw
    // below, and a full run returns from inside.
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that came back
      // null.
      id = R.id.IPromiseHelloName1;
      TextView IPromiseHelloName1 = ViewBindings.findChildViewById(rootView, id);
      if (IPromiseHelloName1 == null) {
        break missingId;
      }

      id = R.id.IPromiseHelloName2;
      TextView IPromiseHelloName2 = ViewBindings.findChildViewById(rootView, id);
      if (IPromiseHelloName2 == null) {
        break missingId;
      }

      id = R.id.buttonIPromise;
      TextView buttonIPromise = ViewBindings.findChildViewById(rootView, id);
      if (buttonIPromise == null) {
        break missingId;
      }

      id = R.id.editTextMessage;
      EditText editTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.recyclerViewMessages;
      RecyclerView recyclerViewMessages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMessages == null) {
        break missingId;
      }

      id = R.id.textButtonToggleMessageInput;
      EmojiButton textButtonToggleMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (textButtonToggleMessageInput == null) {
        break missingId;
      }

      id = R.id.viewBorderLeft;
      View viewBorderLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewBorderLeft == null) {
        break missingId;
      }

      id = R.id.viewBorderRight;
      View viewBorderRight = ViewBindings.findChildViewById(rootView, id);
      if (viewBorderRight == null) {
        break missingId;
      }

      id = R.id.viewIPromise;
      LinearLayout viewIPromise = ViewBindings.findChildViewById(rootView, id);
      if (viewIPromise == null) {
        break missingId;
      }

      return new FragmentMessagesBinding((ConstraintLayout) rootView, IPromiseHelloName1,
          IPromiseHelloName2, buttonIPromise, editTextMessage, recyclerViewMessages,
          textButtonToggleMessageInput, viewBorderLeft, viewBorderRight, viewIPromise);
    }
    // getResourceName turns the numeric id into package:type/entry form, for example
    // se.raltelin.primetime:id/editTextMessage, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
