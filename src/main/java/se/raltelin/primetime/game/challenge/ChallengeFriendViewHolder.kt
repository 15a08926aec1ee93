/*
 * Binds one friend row of the challenge list. The shared name, image, result and button setup
 * comes from bindPlayerToChallenge. This holder adds accept and reject buttons that appear only
 * when the player's status is REQUEST. Taps on either button go upward as ChallengeButtonAction
 * values with the player's id, name and identifier, so the holder never changes challenge state
 * itself.
 */
package se.raltelin.primetime.game.challenge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.ItemChallengeFriendBinding
import se.raltelin.primetime.game.challenge.search.bindPlayerToChallenge
import se.raltelin.primetime.models.ChallengeRequestState
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.utils.setRippleEffect

class ChallengeFriendViewHolder(
    private val binding: ItemChallengeFriendBinding,
    private val restService: RestService,
    private val onChallengeClicked: (ChallengeButtonAction) -> Unit
) : ChallengeFriendsViewHolder(binding.root) {

    companion object {

        /**
         * Returns the base type so the adapter can create every holder kind the same way. The
         * binding is inflated with attach set to false because RecyclerView adds rows to the
         * parent itself.
         */
        fun create(
            viewGroup: ViewGroup,
            restService: RestService,
            onChallengeClicked: (ChallengeButtonAction) -> Unit
        ): ChallengeFriendsViewHolder {
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_challenge_friend, viewGroup, false)
            return ChallengeFriendViewHolder(
                ItemChallengeFriendBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                ),
                restService,
                onChallengeClicked
            )
        }
    }

    override fun bind(item: ChallengeFriendsItem) {
        // The adapter sends only Player items here, through TYPE_FRIEND, so any other item would
        // throw ClassCastException at this cast.
        val player = (item as ChallengeFriendsItem.Player)
        bindPlayerToChallenge(
            binding.textViewName,
            binding.imageView,
            binding.textViewResult,
            binding.textViewButton,
            player.playerItem,
            restService,
            onChallengeClicked
        )
        // Visibility is set in both branches because holders are recycled and would otherwise keep
        // the state of an earlier row. INVISIBLE, unlike GONE, keeps the space the buttons take
        // up.
        if (player.playerItem.status == ChallengeRequestState.REQUEST) {
            binding.textViewYes.visibility = View.VISIBLE
            binding.textViewNo.visibility = View.VISIBLE
        } else {
            binding.textViewYes.visibility = View.INVISIBLE
            binding.textViewNo.visibility = View.INVISIBLE
        }
        binding.textViewYes.setRippleEffect()
        // Listeners are replaced on every bind, so a recycled holder reports the player it now
        // shows and not an earlier one.
        binding.textViewYes.setOnClickListener {
            onChallengeClicked(
                ChallengeButtonAction.Accept(
                    player.playerItem.id,
                    player.playerItem.name,
                    player.playerItem.identifier
                )
            )
        }
        binding.textViewNo.setRippleEffect()
        binding.textViewNo.setOnClickListener {
            onChallengeClicked(
                ChallengeButtonAction.Reject(
                    player.playerItem.id,
                    player.playerItem.name,
                    player.playerItem.identifier
                )
            )
        }
    }
}
