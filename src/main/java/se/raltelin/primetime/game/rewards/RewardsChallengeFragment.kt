/*
 * Provides a challenge card whose item index is stored in its arguments and whose view model can
 * come through the constructor. Its view is the inflated friends rewards layout.
 */
package se.raltelin.primetime.game.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R

class RewardsChallengeFragment(viewModel: RewardsViewModel? = null): BaseFragment() {
    // A card that the system recreated has no view model from create: it takes the rewards modal's.
    private val rewardsViewModel by lazy { viewModel ?: modalRewardsViewModel }

    companion object {
        /**
         * Stores the item index under the "ITEM" argument key, which the framework keeps across
         * recreation. The view model goes only through the constructor.
         */
        fun create(item: Int, viewModel: RewardsViewModel): RewardsChallengeFragment {
            val args = Bundle()
            args.putInt("ITEM", item)
            val fragment = RewardsChallengeFragment(viewModel)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Inflates the layout without attaching it; the fragment manager adds it to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_rewards_friends, container, false)
}
