/*
 * Feeds a mixed list of ChallengeFriendsItem values to a RecyclerView. getItemViewType maps each
 * sealed subtype to a type constant, and onCreateViewHolder maps that constant to a holder
 * factory, so the two must agree on the same four values. The click callbacks passed in are handed
 * only to the holders that use them. List updates are diffed with DIFF_CALLBACK.
 */
package se.raltelin.primetime.game.challenge

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import se.raltelin.primetime.services.RestService

class ChallengeFriendsAdapter(
    private val restService: RestService,
    private val onChallengeClicked: (ChallengeButtonAction) -> Unit,
    private val onClickPhone: () -> Unit,
    private val onClickInviteFriends: () -> Unit
) : ListAdapter<ChallengeFriendsItem, ChallengeFriendsViewHolder>(DIFF_CALLBACK) {

    companion object {

        const val TYPE_PHONEBOOK = 1
        const val TYPE_TITLE = 2
        const val TYPE_FRIEND = 3
        const val TYPE_INVITE_FRIENDS = 4

        /**
         * Titles match by string resource id and players by id, so a player whose status changes
         * counts as the same row with new content. PhoneBook and InviteFriends are singletons and
         * fall through to equality, which holds only when both are the same object. Items of
         * different kinds never match.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChallengeFriendsItem>() {

            override fun areItemsTheSame(
                oldItem: ChallengeFriendsItem,
                newItem: ChallengeFriendsItem
            ): Boolean {
                return if (oldItem is ChallengeFriendsItem.Title && newItem is ChallengeFriendsItem.Title) {
                    oldItem.title == newItem.title
                } else if (oldItem is ChallengeFriendsItem.Player && newItem is ChallengeFriendsItem.Player) {
                    oldItem.playerItem.id == newItem.playerItem.id
                } else {
                    oldItem == newItem
                }
            }

            // Uses equals, which for Title and Player is data-class equality over their fields, so
            // any changed field makes the row rebind.
            override fun areContentsTheSame(
                oldItem: ChallengeFriendsItem,
                newItem: ChallengeFriendsItem
            ): Boolean = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, itemType: Int): ChallengeFriendsViewHolder {
        // A view type outside the four constants throws here. That happens only if getItemViewType
        // returns a value that has no branch in this when.
        val currentItem = when (itemType) {
            TYPE_TITLE -> ChallengeTitleViewHolder.create(viewGroup)
            TYPE_FRIEND -> ChallengeFriendViewHolder.create(viewGroup, restService, onChallengeClicked)
            TYPE_PHONEBOOK -> ChallengePhoneBookViewHolder.create(viewGroup, onClickPhone)
            TYPE_INVITE_FRIENDS -> ChallengeInviteFriendsViewHolder.create(viewGroup, onClickInviteFriends)
            else -> throw IllegalStateException("Unknown Type")
        }
        return currentItem
    }

    override fun onBindViewHolder(viewHolder: ChallengeFriendsViewHolder, position: Int) {
        viewHolder.bind(getItem(position))
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed class, so adding a subtype will not compile until
        // it is given a type here.
        return when (getItem(position)) {
            is ChallengeFriendsItem.Title -> TYPE_TITLE
            is ChallengeFriendsItem.Player -> TYPE_FRIEND
            is ChallengeFriendsItem.PhoneBook -> TYPE_PHONEBOOK
            is ChallengeFriendsItem.InviteFriends -> TYPE_INVITE_FRIENDS
        }
    }
}
