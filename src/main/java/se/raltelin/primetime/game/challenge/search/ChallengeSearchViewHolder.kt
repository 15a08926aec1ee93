/*
 * Fills one row of the player search list. The view holder looks up the row's four views on each
 * bind and hands them, with the item, to bindPlayerToChallenge. That function sets the name, the
 * avatar, an optional result line and the challenge button. The button's background, visibility,
 * text, text color and click listener each come from item.status through the private mappers
 * below, and only AVAILABLE gets a listener. setTextViewNameBottomMargin shifts the name depending
 * on whether a result line is shown.
 */
package se.raltelin.primetime.game.challenge.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import se.raltelin.primetime.R
import se.raltelin.primetime.game.challenge.ChallengeButtonAction
import se.raltelin.primetime.game.challenge.PlayerItem
import se.raltelin.primetime.services.RestService
import androidx.constraintlayout.widget.ConstraintLayout
import se.raltelin.primetime.game.lifeline.setMargins as setLayoutMargins
import se.raltelin.primetime.models.ChallengeRequestState
import se.raltelin.primetime.utils.dpToPx
import se.raltelin.primetime.utils.setRippleEffect

class ChallengeSearchViewHolder(
    override val containerView: View,
    private val restService: RestService,
    private val onChallengeClicked: (ChallengeButtonAction) -> Unit
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: PlayerItem) {
        bindPlayerToChallenge(
            containerView.findViewById<TextView>(R.id.textViewName),
            containerView.findViewById<ImageView>(R.id.imageView),
            containerView.findViewById<EmojiTextView>(R.id.textViewResult),
            containerView.findViewById<TextView>(R.id.textViewButton),
            item,
            restService,
            onChallengeClicked
        )
    }
}

/**
 * Every view property is written on every call, including the fallback branches, because recycled
 * rows may still show values from an earlier player.
 */
fun bindPlayerToChallenge(
    textViewName: TextView,
    imageView: ImageView,
    textViewResult: EmojiTextView,
    textViewButton: TextView,
    item: PlayerItem,
    restService: RestService,
    onChallengeClicked: (ChallengeButtonAction) -> Unit
) {
    textViewName.text = item.name
    // A null avatarUrl falls back to the bundled player icon.
    item.avatarUrl?.run {
        restService.loadImage(imageView, this, true, imageView)
    } ?: run {
        imageView.setImageResource(R.drawable.icon_player_image)
    }
    // results is a pair: first is the text and second a color resource id resolved through
    // getColor. With a result the name's bottom margin becomes 0. Without one the line is GONE and
    // the margin is 8 dp.
    item.results?.run {
        textViewResult.text = first
        textViewResult.setTextColor(textViewResult.context.getColor(second))
        textViewResult.visibility = View.VISIBLE
        textViewName.setTextViewNameBottomMargin(0)
    } ?: kotlin.run {
        textViewResult.visibility = View.GONE
        textViewName.setTextViewNameBottomMargin(8)
    }
    textViewButton.setRippleEffect()
    textViewButton.setClickAction(onChallengeClicked, item)
    textViewButton.setBackgroundResource(getButtonBackground(item.status))
    textViewButton.visibility = getButtonVisibility(item.status)
    textViewButton.setText(getButtonText(item.status))
    textViewButton.setTextColor(textViewButton.context.getColor(getButtonTextColor(item.status)))
}

private fun TextView.setClickAction(onChallengeClicked: (ChallengeButtonAction) -> Unit, item: PlayerItem) {
    // Statuses other than AVAILABLE set the listener to null, clearing one left by an earlier
    // binding of a recycled row.
    setOnClickListener(when(item.status) {
        ChallengeRequestState.AVAILABLE -> {
            View.OnClickListener {
                onChallengeClicked(ChallengeButtonAction.Challenge(item.id, item.name))
            }
        }
        else -> null
    })
}

/**
 * AVAILABLE and every status not listed fall through to the challenge title. Text is set even when
 * the button is hidden.
 */
private fun getButtonText(status: ChallengeRequestState):Int =
    when (status) {
        ChallengeRequestState.SENT -> R.string.challenge_button_title_waiting
        ChallengeRequestState.DECLINED -> R.string.challenge_button_title_declined
        else -> R.string.challenge_button_title_challenge
    }

/**
 * This when has no else branch, so adding a ChallengeRequestState value stops compilation until it
 * is mapped here. Only REQUEST and ACCEPTED hide the button.
 */
private fun getButtonVisibility(status: ChallengeRequestState): Int =
    when (status) {
        ChallengeRequestState.REQUEST -> View.INVISIBLE
        ChallengeRequestState.SENT -> View.VISIBLE
        ChallengeRequestState.AVAILABLE -> View.VISIBLE
        ChallengeRequestState.ACCEPTED-> View.INVISIBLE
        ChallengeRequestState.DECLINED -> View.VISIBLE
        ChallengeRequestState.UNAVAILABLE -> View.VISIBLE
        ChallengeRequestState.NOT_SET -> View.VISIBLE
        ChallengeRequestState.PLAYER_WITH_OTHER -> View.VISIBLE
        ChallengeRequestState.ROUND_ALREADY_STARTED -> View.VISIBLE
        ChallengeRequestState.ABORTED -> View.VISIBLE
    }

// Button colors
private fun getButtonBackground(status: ChallengeRequestState): Int =
    when (status) {
        // SENT is orange and AVAILABLE is green; every other status is grey. This is exhaustive
        // with no else branch, like the visibility mapping.
        ChallengeRequestState.SENT -> R.drawable.button_rounded_shape_medium_orange
        ChallengeRequestState.DECLINED -> R.drawable.button_rounded_shape_medium_grey
        ChallengeRequestState.AVAILABLE -> R.drawable.button_rounded_shape_medium_green
        ChallengeRequestState.UNAVAILABLE -> R.drawable.button_rounded_shape_medium_grey
        ChallengeRequestState.REQUEST -> R.drawable.button_rounded_shape_medium_grey
        ChallengeRequestState.ACCEPTED -> R.drawable.button_rounded_shape_medium_grey
        ChallengeRequestState.PLAYER_WITH_OTHER -> R.drawable.button_rounded_shape_medium_grey
        ChallengeRequestState.ROUND_ALREADY_STARTED -> R.drawable.button_rounded_shape_medium_grey
        ChallengeRequestState.NOT_SET -> R.drawable.button_rounded_shape_medium_grey
        ChallengeRequestState.ABORTED -> R.drawable.button_rounded_shape_medium_grey
    }

// Button text colors
private fun getButtonTextColor(status: ChallengeRequestState) =
    when (status) {
        // White text pairs with the two colored backgrounds, SENT and AVAILABLE, and grey text
        // with the grey ones.
        ChallengeRequestState.SENT -> R.color.colorWhite
        ChallengeRequestState.DECLINED -> R.color.colorFriendGreyTextColor
        ChallengeRequestState.AVAILABLE -> R.color.colorWhite
        ChallengeRequestState.UNAVAILABLE -> R.color.colorFriendGreyTextColor
        ChallengeRequestState.REQUEST -> R.color.colorFriendGreyTextColor
        ChallengeRequestState.ACCEPTED -> R.color.colorFriendGreyTextColor
        ChallengeRequestState.PLAYER_WITH_OTHER -> R.color.colorFriendGreyTextColor
        ChallengeRequestState.ROUND_ALREADY_STARTED -> R.color.colorFriendGreyTextColor
        ChallengeRequestState.NOT_SET -> R.color.colorFriendGreyTextColor
        ChallengeRequestState.ABORTED -> R.color.colorFriendGreyTextColor
    }

/**
 * Requires the TextView to be a direct child of a ConstraintLayout, or the cast throws
 * ClassCastException.
 */
fun TextView.setTextViewNameBottomMargin(dp: Int) {
    val params = layoutParams as ConstraintLayout.LayoutParams
    // Passes the existing left, top and right margins through unchanged and sets only the bottom,
    // converting dp to pixels first. For example, 8 becomes context.dpToPx(8).
    params.setLayoutMargins(params.leftMargin, params.topMargin, params.rightMargin, context.dpToPx(dp))
    // Reassigning layoutParams makes the view apply the changed margin.
    layoutParams = params
}
