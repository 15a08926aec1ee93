/*
 * A Robolectric test of buying VIP from the lobby's VIP card. Billing is first unavailable, so the
 * page shows a failure alert and no priced options. PlayStore.open then swaps a test store into
 * the app's billing repository, which reconnects, prices the product and sells it on a click. The
 * app must acknowledge the purchase, set the user's VIP flag and close the premium page.
 * PlayStore.reset runs before and after so the billing singleton does not carry over between
 * tests.
 */
package se.raltelin.primetime.game.premium

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.raltelin.primetime.R
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.game.lobby.LobbyScreen
import se.raltelin.primetime.game.purchase.PlayStore

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    /**
     * Runs both before and after the test, clearing the billing singleton either way.
     */
    @Before @After
    fun forgetBilling() = PlayStore.reset()

    @Test
    fun vipIsBoughtOverBillingThenValidatedAndAcknowledged() {
        val device = TestHost.signIn()
        val lobby = LobbyScreen()
        lobby.card("VIP").performClick()
        val premium = lobby.opened() as PremiumFragment
        TestHost.idleUntil { premium.childFragmentManager.fragments.any { it is PremiumInfoFragment && it.view != null } }
        val info = premium.childFragmentManager.fragments.first { it is PremiumInfoFragment }
        val page = info.requireView()
        assertEquals("Become VIP", page.findViewById<TextView>(R.id.purchaseHeader).text)
        TestHost.idleUntil { info.childFragmentManager.findFragmentByTag("dialog")?.view != null }
        val alert = info.childFragmentManager.findFragmentByTag("dialog")!!.requireView()
        assertEquals("Purchase failed", alert.findViewById<TextView>(R.id.textViewHeader).text) // no store: billing unavailable
        alert.findViewById<TextView>(R.id.textViewOk).performClick()
        val options = page.findViewById<LinearLayout>(R.id.purchaseOptions)
        assertEquals(0, options.childCount) // no store here: billing unavailable, nothing priced

        // From here billing works: the repository reconnects to the test store.
        val store = PlayStore.open(lobby.activity.application)
        // The single VIP option appears once the store has priced it.
        TestHost.idleUntil { options.childCount == 1 }
        val buy = options.getChildAt(0).findViewById<Button>(R.id.button)
        // PlayStore.price gives 49 kr to a product id without a .x suffix.
        assertEquals("49,00 kr\uD83C\uDF1F", buy.text.toString())
        buy.performClick()
        // Waits for the acknowledgement and for the premium page to be removed.
        TestHost.idleUntil { store.acknowledged.isNotEmpty() && !premium.isAdded }
        // Every token still owned was acknowledged and none was consumed.
        assertEquals(store.owned.map { it.purchaseToken }, store.acknowledged)
        assertTrue(device.user.vip)
        LobbyScreen.waitUntil { LobbyScreen.text(lobby.card("VIP"), R.id.title) == "\u2605" }
    }
}
