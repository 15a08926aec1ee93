/*
 * Supplies a pager with exactly one page, which holds the inbox message list fragment.
 */
package se.raltelin.primetime.game.inbox

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class InboxMsgViewPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> InboxMsgListFragment.create()
            else -> throw IllegalStateException("Invalid Adapter Position")
        }
    }

    /**
     * Must match the positions getItem handles, because any count above 1 makes getItem throw.
     */
    override fun getCount(): Int {
        return 1
    }

}
