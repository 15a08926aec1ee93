/*
 * Renders the challenge list from ChallengeFriendsItem values: getItemViewType maps each item to a
 * view type, onCreateViewHolder builds the matching holder, and onBindViewHolder passes the item
 * to it. Player rows get the RestService and the click callback so their buttons report
 * ChallengeButtonAction values back to the caller. DIFF_CALLBACK lets submitted lists be diffed,
 * matching players by id so that a changed state updates the existing row.
 */
package se.raltelin.primetime.game.challenge

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import se.raltelin.primetime.services.RestService

class ThinChallengeFriendsAdapter(
    private val restService: RestService,
    private val onChallengeClicked: (ChallengeButtonAction) -> Unit
) : ListAdapter<ChallengeFriendsItem, ChallengeFriendsViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, itemType: Int): ChallengeFriendsViewHolder {
        return when (itemType) {
            TYPE_TITLE -> ChallengeTitleViewHolder.create(viewGroup)
            TYPE_FRIEND -> ChallengeFriendViewHolder.create(viewGroup, restService, onChallengeClicked)
            else -> throw IllegalStateException("Unknown Type")
        }
    }

    override fun onBindViewHolder(viewHolder: ChallengeFriendsViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.bind(item)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is ChallengeFriendsItem.Title -> TYPE_TITLE
            is ChallengeFriendsItem.Player -> TYPE_FRIEND
            else -> TYPE_TITLE
        }
    }

    companion object {
        const val TYPE_TITLE = 2
        const val TYPE_FRIEND = 3

        val DIFF_CALLBACK: DiffUtil.ItemCallback<ChallengeFriendsItem> = object : DiffUtil.ItemCallback<ChallengeFriendsItem>() {
            override fun areItemsTheSame(oldItem: ChallengeFriendsItem, newItem: ChallengeFriendsItem): Boolean {
                return if (oldItem is ChallengeFriendsItem.Title && newItem is ChallengeFriendsItem.Title)
                    // Titles are matched with identity (===) on their title value.
                    oldItem.title === newItem.title
                else if (oldItem is ChallengeFriendsItem.Player && newItem is ChallengeFriendsItem.Player)
                    // A player keeps its row across state changes because only the id decides
                    // identity; areContentsTheSame then triggers a rebind.
                    oldItem.playerItem.id == newItem.playerItem.id
                else
                    oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ChallengeFriendsItem, newItem: ChallengeFriendsItem): Boolean {
                // Compares with equals, so any changed field of a player rebinds the row.
                return oldItem == newItem
            }
        }
    }
}
