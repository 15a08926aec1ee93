/*
 * Checks lifeline purchases under Robolectric against the PlayStore test double. In the card tests
 * the store is opened only after the purchase card is up, so the card first reports billing as
 * unavailable and then receives prices. openPurchaseCard walks from the lobby to the lifelines
 * screen's card and dismisses that failure dialog, and prices reads the card's price buttons. Each
 * test then taps a price or hands owned purchases to BillingObserver, and checks what the store
 * consumed or acknowledged and the signed-in user's lifeline count.
 */
package se.raltelin.primetime.game.purchase

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.raltelin.primetime.R
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.controls.GenericDialog
import se.raltelin.primetime.game.GameActivity
import se.raltelin.primetime.game.lobby.LobbyScreen
import se.raltelin.primetime.models.ClientEvent
import se.raltelin.primetime.services.RestService

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The signed-in device; its user's lifeline count is what the assertions read after each
     * purchase.
     */
    private val device = TestHost.signIn()

    private lateinit var lobby: LobbyScreen

    /**
     * Runs both before and after each test, so a store one test opened doesn't carry into the next
     * and openPurchaseCard starts without one.
     */
    @Before @After
    fun forgetBilling() = PlayStore.reset()

    /** Opens the lifelines screen from the lobby and taps its buy button: (lifelines screen, purchase card). */
    private fun openPurchaseCard(): Pair<Fragment, Fragment> {
        // Kept in a field so the first test can read the lobby's Livlinor card again after the
        // purchase.
        lobby = LobbyScreen()
        lobby.card("Livlinor").performClick()
        val screen = lobby.opened()
        TestHost.idleUntil { LobbyScreen.texts(screen.requireView()).contains("Buy lifelines \uD83D\uDCB0") }
        LobbyScreen.all(screen.requireView()).first { it is TextView && it.text.startsWith("Buy lifelines") }.performClick()
        // The card is a child of the lifelines screen tagged PurchaseFragment; waiting for its
        // view keeps requireView from failing on a card not yet created.
        TestHost.idleUntil { screen.childFragmentManager.findFragmentByTag("PurchaseFragment")?.view != null }
        val card = screen.childFragmentManager.findFragmentByTag("PurchaseFragment")!!
        assertEquals(listOf("Buy lifelines and more.", "Shop"), listOf(R.id.purchaseCrumble, R.id.purchaseHeader).map { LobbyScreen.text(card.requireView(), it) })
        // Without a store the card reports failure in a child dialog tagged dialog; dismissing it
        // leaves the card idle for the caller.
        TestHost.idleUntil { card.childFragmentManager.findFragmentByTag("dialog")?.view != null }
        val alert = card.childFragmentManager.findFragmentByTag("dialog")!!.requireView()
        assertEquals("Purchase failed", alert.findViewById<TextView>(R.id.textViewHeader).text) // no store: billing unavailable
        alert.findViewById<View>(R.id.textViewOk).performClick()
        return screen to card
    }

    /**
     * One button per row of purchaseOptions; the list stays empty until the store has returned
     * products.
     */
    private fun prices(card: Fragment) = card.requireView().findViewById<LinearLayout>(R.id.purchaseOptions).let { o ->
        (0 until o.childCount).map { o.getChildAt(it).findViewById<Button>(R.id.button) }
    }

    @Test
    fun lifelinesAreBoughtFromTheLifelinesScreen() {
        val (screen, card) = openPurchaseCard()
        assertTrue(prices(card).isEmpty()) // no store here: billing unavailable, nothing priced

        // Opened with the card already shown, so the test covers the card picking up products once
        // billing becomes available.
        val store = PlayStore.open(app)
        TestHost.idleUntil { prices(card).size == 3 }
        assertEquals(listOf("10,00 kr", "50,00 kr", "100,00 kr\uD83C\uDF1F"), prices(card).map { it.text.toString() })
        prices(card)[1].performClick()
        // The purchase counts as done only when the store has consumed its token and the lifelines
        // screen has been removed.
        TestHost.idleUntil { store.consumed.isNotEmpty() && !screen.isAdded }
        assertEquals(1, store.consumed.size)
        // If sign-in starts at three lifelines, as the refused-receipt test asserts, the middle
        // option added five.
        assertEquals(8, device.user.lifelines)
        LobbyScreen.waitUntil { LobbyScreen.text(lobby.card("Livlinor"), R.id.title) == "8" }
    }

    @Test
    fun aLifelineIsBoughtFromTheRoundOverlay() {
        // With no lifelines left, the round screen shows the purchase offer that the test waits
        // for.
        device.user.lifelines = 0
        val round = TestHost.server().round
        round.start(1, 0)
        // The finally ends the round even when an assertion fails, so later tests don't join a
        // running round.
        try {
            val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
            val roundScreen = activity.supportFragmentManager.findFragmentById(R.id.fragmentRound)!!
            val offer = roundScreen.requireView().findViewById<Button>(R.id.buttonPurchaseLifeline)
            TestHost.idleUntil { offer.isShown }
            assertEquals("Buy a lifeline", offer.text)
            offer.performClick()
            TestHost.idleUntil { roundScreen.childFragmentManager.findFragmentByTag("PurchaseFragment")?.view != null }
            val card = roundScreen.childFragmentManager.findFragmentByTag("PurchaseFragment")!!
            assertEquals("Buy lifelines", LobbyScreen.text(card.requireView(), R.id.purchaseHeader))
            val store = PlayStore.open(app)
            TestHost.idleUntil { prices(card).size == 3 }
            prices(card)[0].performClick()
            TestHost.idleUntil { store.consumed.isNotEmpty() && !card.isAdded }
            // From zero, the first option brings the round's lifeline counter to 1.
            TestHost.idleUntil { roundScreen.requireView().findViewById<TextView>(R.id.textViewLifelines).text == "1" }
            TestHost.idleUntil { !offer.isShown } // the next status has no offer
        } finally {
            round.end()
        }
    }

    @Test
    fun aReceiptTheServerRefusesIsKeptAndOffersARetry() {
        val (_, card) = openPurchaseCard()
        // The billing-unavailable dialog must be gone first, or the lookup by the same tag below
        // would find it instead of the new one.
        TestHost.idleUntil { card.childFragmentManager.findFragmentByTag("dialog") == null }
        val store = PlayStore.open(app)
        store.nextToken = ""
        TestHost.idleUntil { prices(card).size == 3 }
        prices(card)[0].performClick()
        TestHost.idleUntil { card.childFragmentManager.findFragmentByTag("dialog")?.view != null }
        val dialog = card.childFragmentManager.findFragmentByTag("dialog") as GenericDialog
        assertEquals("Purchase interrupted", dialog.requireView().findViewById<TextView>(R.id.textViewHeader).text)
        assertEquals(View.INVISIBLE, card.requireView().findViewById<View>(R.id.progressBarLayout).visibility)
        // Nothing consumed: the purchase stays with the store for a retry, and the count of 3 is
        // unchanged.
        assertTrue(store.consumed.isEmpty())
        assertEquals(3, device.user.lifelines)
    }

    @Test
    fun ownedPurchasesAreConsumedOrAcknowledgedByTheirState() {
        val koin = GlobalContext.get().koin
        val rest = koin.get<RestService>()
        val events = mutableListOf<ClientEvent>()
        rest.messageObservable().subscribe { m -> m.clientEvent?.let { events += it } }
        // Built directly, without a screen, so that only its handling of the purchases the store
        // already owns is tested.
        BillingObserver(app, rest, koin.get())
        val vip = "com.primetime.subscription.vip.30days"
        val bought = PlayStore.purchase("com.primetime.purchase.lifeline.x1")
        val newSub = PlayStore.purchase(vip, autoRenewing = true)
        // Four owned purchases: a plain lifeline, one in state 4, a new subscription and one
        // already acknowledged.
        val store = PlayStore.open(app, bought, PlayStore.purchase("com.primetime.purchase.lifeline.x5", state = 4), newSub,
            PlayStore.purchase(vip, autoRenewing = true, acknowledged = true))
        // Three events: two from the subscriptions, as checked below, and one other.
        TestHost.idleUntil { events.size == 3 }
        // Only the plain purchase is consumed; of the subscriptions, only the one not yet
        // acknowledged gets acknowledged.
        assertEquals(listOf(bought.purchaseToken), store.consumed)
        assertEquals(listOf(newSub.purchaseToken), store.acknowledged)
        assertEquals(4, device.user.lifelines) // the pending purchase is not validated
        assertEquals(2, events.count { it is ClientEvent.ActivatedSubscription })
    }
}
