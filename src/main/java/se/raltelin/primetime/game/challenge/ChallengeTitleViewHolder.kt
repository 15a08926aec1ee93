/*
 * Shows a section header row in the challenge friends list: bind sets the Title item's text, then
 * applies a fixed text color on light backgrounds and restores the inflated colors on dark ones,
 * so a reused holder never keeps the wrong color.
 */
package se.raltelin.primetime.game.challenge

import android.view.LayoutInflater
import android.view.ViewGroup
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.ItemChallengeTitleBinding

class ChallengeTitleViewHolder(
    private val binding: ItemChallengeTitleBinding
) : ChallengeFriendsViewHolder(binding.root) {

    /**
     * Captured at construction, before any bind changes the color, so the dark-background branch
     * can restore the layout's own color state list.
     */
    private val defaultTextColors = binding.textViewTitle.textColors

    override fun bind(item: ChallengeFriendsItem) {
        // The cast assumes the adapter hands this holder a Title item; any other
        // ChallengeFriendsItem subtype throws ClassCastException here.
        val title = item as ChallengeFriendsItem.Title
        binding.textViewTitle.setText(title.title)

        // Light backgrounds set the text color here; dark ones restore the color the view was
        // inflated with.
        if (!title.darkBackground) {
            binding.textViewTitle.setTextColor(binding.textViewTitle.context.getColor(R.color.colorText))
        } else {
            binding.textViewTitle.setTextColor(defaultTextColors)
        }
    }

    companion object {
        fun create(viewGroup: ViewGroup): ChallengeFriendsViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val binding = ItemChallengeTitleBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            return ChallengeTitleViewHolder(binding)
        }
    }
}
