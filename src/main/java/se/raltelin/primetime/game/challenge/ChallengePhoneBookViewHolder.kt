/*
 * A row with a single phone-book button whose taps go to the adapter's callback. It mirrors the
 * invite row and reads nothing from the item.
 */
package se.raltelin.primetime.game.challenge

import android.view.LayoutInflater
import android.view.ViewGroup
import se.raltelin.primetime.databinding.ItemChallengePhonebookBinding
import se.raltelin.primetime.utils.setRippleEffect

class ChallengePhoneBookViewHolder(
    private val binding: ItemChallengePhonebookBinding,
    val onClick: () -> Unit
) : ChallengeFriendsViewHolder(binding.root) {

    companion object {

        fun create(viewGroup: ViewGroup, onClick: () -> Unit): ChallengeFriendsViewHolder {
            return ChallengePhoneBookViewHolder(
                ItemChallengePhonebookBinding.inflate(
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
        // Adds a space and a UTF-16 surrogate-pair emoji to the text the button currently shows, unless it already ends with them.
        if (!binding.textViewButton.text.toString().endsWith(" \uD83D\uDCD2")) {
            // A recycled holder still holds the text set on an earlier bind, so the guard keeps
            // the suffix from repeating on every rebind.
            binding.textViewButton.text = binding.textViewButton.text.toString() + " \uD83D\uDCD2"
        }
    }
}
