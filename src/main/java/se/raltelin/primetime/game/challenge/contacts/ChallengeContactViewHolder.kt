/*
 * Fills one row of the challenge contacts list from a PlayerItem: the name, the avatar, a text
 * line built from realName, and an action button. The top-level helpers below derive the button's
 * click handler, background, visibility and label from item.status. Only AVAILABLE rows get a
 * click listener, which sends ChallengeButtonAction.Challenge through the callback passed in by
 * the adapter. Rows are recycled, so every bind sets each of these properties again instead of
 * relying on what the previous item left behind.
 */
package se.raltelin.primetime.game.challenge.contacts

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.ItemChallengePlayerBinding
import se.raltelin.primetime.game.challenge.ChallengeButtonAction
import se.raltelin.primetime.game.challenge.PlayerItem
import se.raltelin.primetime.models.ChallengeRequestState
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.utils.setRippleEffect

class ChallengeContactViewHolder(
    override val containerView: View,
    private val restService: RestService,
    private val onChallengeClicked: (action: ChallengeButtonAction) -> Unit
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * The binding is created once per holder over containerView and reused for every later bind.
     */
    private val binding = ItemChallengePlayerBinding.bind(containerView)

    fun bind(item: PlayerItem) {

        binding.textViewName.text = item.name

        val avatarUrl = item.avatarUrl
        // With a URL the avatar is loaded remotely. Without one the default icon is set
        // explicitly, so a recycled row never keeps the previous player's picture.
        if (avatarUrl != null) {
            restService.loadImage(
                binding.imageView,
                avatarUrl,
                true,
                binding.imageView
            )
        } else {
            binding.imageView.setImageResource(R.drawable.icon_player_image)
        }

        binding.apply {
            // The prefix symbol and the white text color are set again on each bind, so recycled
            // rows cannot carry over another style.
            textViewResult.text = "\uD83D\uDCD2 ${item.realName}"
            textViewResult.setTextColor(Color.WHITE)
            textViewButton.setRippleEffect()
            textViewButton.setClickAction(onChallengeClicked, item)

            textViewButton.setBackgroundResource(getButtonBackground(item.status))
            textViewButton.visibility = getButtonVisibility(item.status)

            textViewButton.setText(getButtonText(item.status))

        }
    }
}

/**
 * The listener is replaced on every bind, and the null branch clears any listener left from an
 * earlier AVAILABLE item. For example, a row recycled from AVAILABLE to SENT stops sending
 * challenges when tapped.
 */
private fun TextView.setClickAction(onChallengeClicked: (action: ChallengeButtonAction) -> Unit, item: PlayerItem) {
    if (item.status == ChallengeRequestState.AVAILABLE) {
        setOnClickListener {
            onChallengeClicked.invoke(
                ChallengeButtonAction.Challenge(
                    item.id,
                    item.name
                )
            )
        }
    } else {
        setOnClickListener(null)
    }
}

/**
 * SENT shows the waiting label and DECLINED the declined label. Every other status, including
 * UNAVAILABLE and ABORTED, shows the challenge label even though those rows are not clickable.
 */
private fun getButtonText(status: ChallengeRequestState): Int = when (status) {
    ChallengeRequestState.SENT -> R.string.challenge_button_title_waiting
    ChallengeRequestState.DECLINED -> R.string.challenge_button_title_declined
    else -> R.string.challenge_button_title_challenge
}

/**
 * This `when` returns a value and has no else branch, so a new ChallengeRequestState constant will
 * not compile until it is placed here. INVISIBLE keeps the button's space, so rows in REQUEST or
 * ACCEPTED keep the same layout as the others.
 */
private fun getButtonVisibility(status: ChallengeRequestState): Int = when (status) {
    ChallengeRequestState.SENT,
    ChallengeRequestState.DECLINED,
    ChallengeRequestState.AVAILABLE,
    ChallengeRequestState.UNAVAILABLE,
    ChallengeRequestState.PLAYER_WITH_OTHER,
    ChallengeRequestState.ROUND_ALREADY_STARTED,
    ChallengeRequestState.NOT_SET,
    ChallengeRequestState.ABORTED -> View.VISIBLE
    ChallengeRequestState.REQUEST,
    ChallengeRequestState.ACCEPTED -> View.INVISIBLE
}

/**
 * Only AVAILABLE gets the green background and SENT the orange one. Every other status falls back
 * to grey.
 */
private fun getButtonBackground(status: ChallengeRequestState): Int = when (status) {
    ChallengeRequestState.SENT -> R.drawable.button_rounded_shape_medium_orange
    ChallengeRequestState.DECLINED -> R.drawable.button_rounded_shape_medium_grey
    ChallengeRequestState.AVAILABLE -> R.drawable.button_rounded_shape_medium_green
    ChallengeRequestState.UNAVAILABLE,
    ChallengeRequestState.REQUEST,
    ChallengeRequestState.ACCEPTED,
    ChallengeRequestState.PLAYER_WITH_OTHER,
    ChallengeRequestState.ROUND_ALREADY_STARTED,
    ChallengeRequestState.NOT_SET,
    ChallengeRequestState.ABORTED -> R.drawable.button_rounded_shape_medium_grey
}
