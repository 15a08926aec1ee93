/*
 * Binds the views of the button_lobby layout, which is inflated straight into a caller-supplied
 * container, through the AndroidX ViewBinding interface. Unlike an inflate that creates a
 * standalone root, inflate attaches the layout's views to the given parent and then binds that
 * parent. As a result, getRoot returns the container itself. bind finds eight child views by id in
 * a fixed order and throws a NullPointerException naming the first one missing. The root is kept
 * as a plain View and is never cast, so any view type is accepted as the root.
 */
package se.raltelin.primetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.raltelin.primetime.R;

public final class ButtonLobbyBinding implements ViewBinding {
    /**
     * Holds whatever view was passed to bind; after inflate this is the parent container, not a
     * view created from the layout.
     */
    @NonNull
    private final View rootView;

    /**
     * Field name kept exactly as in the layout id, including its leading capital letter.
     */
    @NonNull
    public final TextView ScoreTextDivider;

    @NonNull
    public final ImageView imageArrow;

    @NonNull
    public final ImageView imageLifeline;

    @NonNull
    public final TextView qualifyScoreText;

    @NonNull
    public final TextView scoreText;

    @NonNull
    public final TextView text;

    @NonNull
    public final EmojiTextView textEmoji;

    @NonNull
    public final TextView textTitle;

    /**
     * Private; bind calls it only after all eight lookups have succeeded.
     */
    private ButtonLobbyBinding(@NonNull View rootView, @NonNull TextView ScoreTextDivider,
            @NonNull ImageView imageArrow, @NonNull ImageView imageLifeline,
            @NonNull TextView qualifyScoreText, @NonNull TextView scoreText,
            @NonNull TextView text, @NonNull EmojiTextView textEmoji, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.ScoreTextDivider = ScoreTextDivider;
        this.imageArrow = imageArrow;
        this.imageLifeline = imageLifeline;
        this.qualifyScoreText = qualifyScoreText;
        this.scoreText = scoreText;
        this.text = text;
        this.textEmoji = textEmoji;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Requires a parent because the layout's views are attached directly into it. No overload
     * without a parent and no attach flag are offered.
     */
    @NonNull
    public static ButtonLobbyBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked explicitly so that a null parent fails before inflation, with "parent" as the
        // exception message.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with a non-null parent and no attach flag attaches the inflated views to
        // parent immediately.
        inflater.inflate(R.layout.button_lobby, parent);
        // The binding is built on parent rather than on the value returned by inflate, so the
        // lookups search the container that now holds the inflated views.
        return bind(parent);
    }

    @NonNull
    public static ButtonLobbyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its id first, so a break leaves id set to the missing view. Lookups
        // run in the order listed, so if both imageArrow and textTitle are absent, imageArrow is
        // named.
        missingId: {
            id = R.id.ScoreTextDivider;
            TextView ScoreTextDivider = ViewBindings.findChildViewById(rootView, id);
            if (ScoreTextDivider == null) {
                break missingId;
            }

            id = R.id.imageArrow;
            ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
            if (imageArrow == null) {
                break missingId;
            }

            id = R.id.imageLifeline;
            ImageView imageLifeline = ViewBindings.findChildViewById(rootView, id);
            if (imageLifeline == null) {
                break missingId;
            }

            id = R.id.qualifyScoreText;
            TextView qualifyScoreText = ViewBindings.findChildViewById(rootView, id);
            if (qualifyScoreText == null) {
                break missingId;
            }

            id = R.id.scoreText;
            TextView scoreText = ViewBindings.findChildViewById(rootView, id);
            if (scoreText == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.textEmoji;
            EmojiTextView textEmoji = ViewBindings.findChildViewById(rootView, id);
            if (textEmoji == null) {
                break missingId;
            }

            id = R.id.textTitle;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // No cast is applied to rootView, so unlike bindings with a typed root this step
            // cannot throw ClassCastException.
            return new ButtonLobbyBinding(rootView, ScoreTextDivider, imageArrow, imageLifeline,
                    qualifyScoreText, scoreText, text, textEmoji, textTitle);
        }
        // Executed only after a break. It turns the stored id into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
