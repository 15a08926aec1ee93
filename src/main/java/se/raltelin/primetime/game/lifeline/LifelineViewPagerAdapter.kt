/*
 * Supplies exactly two pager pages: the options fragment at position 0 and
 * LifelineListFragment.create(1) at position 1. Any other position throws IllegalStateException
 * through error().
 */
package se.raltelin.primetime.game.lifeline

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Adapter controlling the ViewPager fragments for lifeline options
 */
class LifelineViewPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(
    fragmentManager
) {

    override fun getCount() = 2

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> LifelineOptionsFragment()
            1 -> LifelineListFragment.create(1)
            else -> error("Invalid Adapter Position")
        }
    }
}
