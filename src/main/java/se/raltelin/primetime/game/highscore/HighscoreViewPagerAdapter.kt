/*
 * Serves a single high-score page built by HighscoreListFragment.create; the state adapter may
 * destroy and recreate that fragment.
 */
package se.raltelin.primetime.game.highscore

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class HighscoreViewPagerAdapter(
    fragmentManager: FragmentManager
)
    :FragmentStatePagerAdapter(fragmentManager)  {

    override fun getItem(position: Int): Fragment {
        // getCount is 1, so any position other than 0 throws.
        return when (position) {
            0 -> HighscoreListFragment.create(position)
            else -> throw IllegalStateException("Invalid Adapter Position")
        }
    }

    override fun getCount() = 1
}
