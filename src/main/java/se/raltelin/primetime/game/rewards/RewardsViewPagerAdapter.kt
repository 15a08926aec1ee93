/*
 * Builds the pages of a reward pager from a list of card types. Each position gets a fragment
 * class chosen by its type, and every fragment receives its position and the shared view model.
 */
package se.raltelin.primetime.game.rewards

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import se.raltelin.primetime.models.RewardCardType

class RewardsViewPagerAdapter(
        fragmentManager: FragmentManager,
        private val listOfPageTypes: List<RewardCardType>,
        private val viewModel: RewardsViewModel
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        // Types without their own branch fall back to the general fragment.
        return when (listOfPageTypes[position]) {
            RewardCardType.CHART_CARD -> RewardsChartFragment.create(position, viewModel, false)
            RewardCardType.STREAK_CARD -> RewardsStreakFragment.create(position, viewModel)
            RewardCardType.QUESTION_CARD -> RewardsQuestionFragment.create(position, viewModel)
            RewardCardType.QUIZ_OF_THE_DAY_CARD -> RewardsQuizOfTheDayFragment.create(position, viewModel)
            else -> RewardsGeneralFragment.create(position, viewModel)
        }
    }

    /**
     * An empty type list yields zero pages.
     */
    override fun getCount(): Int = listOfPageTypes.size
}
