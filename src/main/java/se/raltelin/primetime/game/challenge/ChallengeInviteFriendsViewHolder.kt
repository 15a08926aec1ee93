/*
 * A row with a single invite button that forwards taps to the callback the adapter supplies. The
 * item passed to bind is ignored because the row shows no item data.
 */
package se.raltelin.primetime.game.challenge

import android.view.LayoutInflater
import android.view.ViewGroup
import se.raltelin.primetime.databinding.ItemChallengeInviteFriendsBinding
import se.raltelin.primetime.utils.setRippleEffect

class ChallengeInviteFriendsViewHolder(
    private val binding: ItemChallengeInviteFriendsBinding,
    val onClick: () -> Unit
) : ChallengeFriendsViewHolder(binding.root) {

    companion object {

        fun create(viewGroup: ViewGroup, onClick: () -> Unit): ChallengeFriendsViewHolder {
            return ChallengeInviteFriendsViewHolder(
                ItemChallengeInviteFriendsBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                ),
                onClick
            )
        }
    }

    override fun bind(item: ChallengeFriendsItem) {
        binding.textViewButton.setRippleEffect()
        binding.textViewButton.setOnClickListener {
            onClick()
        }
        // Adds a space and a UTF-16 surrogate-pair emoji to the text the button currently shows, unless already present.
        val label = binding.textViewButton.text.toString()
        // The check is needed because bind runs again when the holder is recycled and the view
        // keeps its earlier text. Without it, each rebind would add another copy.
        if (!label.endsWith(" \uD83D\uDC4B")) {
            binding.textViewButton.text = label + " \uD83D\uDC4B"
        }
    }
}
