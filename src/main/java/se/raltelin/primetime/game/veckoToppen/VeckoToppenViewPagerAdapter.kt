/*
 * Supplies the modal's ViewPager with a single page, the current-week fragment. Because getCount
 * returns 1, the pager only requests position 0, and any other position throws.
 */
package se.raltelin.primetime.game.veckoToppen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class VeckoToppenViewPagerAdapter(
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> VeckoToppenCurrentWeekFragment()
            else -> throw IllegalStateException("Invalid Adapter Position")
        }
    }

    override fun getCount(): Int = 1
}
