/*
 * Feeds lists of PlayerItem into the contacts RecyclerView. ListAdapter diffs each submitted list
 * against the current one on a background thread using DIFF_CALLBACK, then updates only the rows
 * that changed. Every view holder it creates shares the same RestService and click callback.
 */
package se.raltelin.primetime.game.challenge.contacts

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import se.raltelin.primetime.R
import se.raltelin.primetime.game.challenge.ChallengeButtonAction
import se.raltelin.primetime.game.challenge.PlayerItem
import se.raltelin.primetime.services.RestService

class ChallengeContactsAdapter(
    private val restService: RestService,
    private val onChallengeClicked: (action: ChallengeButtonAction) -> Unit
) : ListAdapter<PlayerItem, ChallengeContactViewHolder>(DIFF_CALLBACK) {

    /**
     * itemType is ignored because there is a single row layout. attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, itemType: Int): ChallengeContactViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_challenge_player, viewGroup, false)
        return ChallengeContactViewHolder(view, restService, onChallengeClicked)
    }

    override fun onBindViewHolder(viewHolder: ChallengeContactViewHolder, position: Int) {
        viewHolder.bind(getItem(position))
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PlayerItem>() {
            // Player details may change while it's already in the list, so we check the id only.
            override fun areItemsTheSame(oldItem: PlayerItem, newItem: PlayerItem): Boolean =
                oldItem.id == newItem.id

            // A row with the same id whose item no longer equals the old one is rebound in place,
            // not removed and re-inserted.
            override fun areContentsTheSame(oldItem: PlayerItem, newItem: PlayerItem): Boolean =
                oldItem == newItem
        }
    }
}
