/*
 * Supplies a one-page pager whose only page is a PremiumInfoFragment.
 */
package se.raltelin.primetime.game.premium

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import se.raltelin.primetime.models.PurchaseProductModel

class PremiumViewPagerAdapter(
    fragmentManager: FragmentManager,
    private val inAppProducts: ArrayList<PurchaseProductModel>,
    private val headerText: String?,
    private val preambleText:String?
) : FragmentStatePagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        return when (position) {
            // Position 0 is the only page. It receives the products and texts the adapter was
            // built with.
            0 -> PremiumInfoFragment.create(inAppProducts, headerText, preambleText)
            else -> throw IllegalStateException("Invalid Adapter Position")
        }
    }

    override fun getCount(): Int {
        // With a count of 1, the pager requests only position 0, so the exception branch is not
        // reached.
        return 1
    }

}
