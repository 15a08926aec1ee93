/*
 * Supplies the pages for PrizeFragment's ViewPager. There is exactly one page, a
 * PaymentMethodsFragment carrying canPayments as its "CAN_PAYMENTS" argument.
 */
package se.raltelin.primetime.game.prize

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import se.raltelin.primetime.game.prize.payment.PaymentMethodsFragment

class PrizeViewPagerAdapter(
        fragmentManager: FragmentManager,
        private val canPayments: Boolean) : FragmentStatePagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        return getItemPaymentsAllowed(position)
    }

    private fun getItemPaymentsAllowed(position: Int): Fragment {

        // Any position other than 0 throws. getCount returning 1 keeps the pager from asking for
        // one.
        return when (position) {
            // The flag travels in the arguments, so it is still there when the state adapter
            // recreates the fragment.
            0 -> PaymentMethodsFragment().apply {
                arguments = Bundle().apply { putBoolean("CAN_PAYMENTS", canPayments) }
            }
            else -> throw IllegalStateException("Invalid Adapter Position")
        }
    }

    override fun getCount(): Int {
        // Must match the positions handled in getItemPaymentsAllowed.
        return 1
    }
}
