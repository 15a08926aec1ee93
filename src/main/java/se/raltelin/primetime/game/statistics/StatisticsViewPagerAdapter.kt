/*
 * Builds the statistics pager's pages from a list of type codes: 1 gives the main page, 2 the list
 * page and any other value a top list page. Each page is created with its position and the shared
 * view model.
 */
package se.raltelin.primetime.game.statistics

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import se.raltelin.primetime.models.UserModel

class StatisticsViewPagerAdapter(fragmentManager: FragmentManager, private val pages: List<Int>, private val user: UserModel?, private val viewModel: StatisticsViewModel) : FragmentStatePagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment =
            when (pages[position]) {
                1 -> StatisticsMainPageFragment.create(position, user, viewModel)
                2 -> StatisticsListFragment.create(position, user, viewModel)
                else -> StatisticsTopListFragment.create(position, viewModel)
            }

    override fun getCount(): Int {
        return pages.size
    }
}
