/*
 * Shows PlayerItem rows in a RecyclerView, inflating one item_challenge_player view per holder and
 * binding each row's item by position. Every holder gets the shared restService and the
 * onChallengeClicked callback, so button actions reach whoever built the adapter. New lists go
 * through ListAdapter, which diffs them with DIFF_CALLBACK: rows match by id and are rebound only
 * when the items are not equal by ==.
 */
package se.raltelin.primetime.game.challenge.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import se.raltelin.primetime.R
import se.raltelin.primetime.game.challenge.ChallengeButtonAction
import se.raltelin.primetime.game.challenge.PlayerItem
import se.raltelin.primetime.services.RestService

/**
 * Adapter for search results
 */
class ChallengeSearchAdapter(
        private val restService: RestService,
        private val onChallengeClicked: (ChallengeButtonAction) -> Unit
) : ListAdapter<PlayerItem, ChallengeSearchViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, itemType: Int): ChallengeSearchViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself.
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_challenge_player, viewGroup, false)
        return ChallengeSearchViewHolder(view, restService, onChallengeClicked)
    }

    override fun onBindViewHolder(viewHolder: ChallengeSearchViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.bind(item)
    }

    companion object {

        val DIFF_CALLBACK: DiffUtil.ItemCallback<PlayerItem> = object : DiffUtil.ItemCallback<PlayerItem>() {
            override fun areItemsTheSame(oldItem: PlayerItem, newItem: PlayerItem): Boolean =
                    oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: PlayerItem, newItem: PlayerItem): Boolean =
                    oldItem == newItem
        }
    }
}
