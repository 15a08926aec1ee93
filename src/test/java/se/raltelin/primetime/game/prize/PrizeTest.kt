/*
 * Robolectric tests of paying out winnings, and of the payment details form's field checks. The
 * first two go through the lobby's Vinster card: openWinnings waits for the three payment methods,
 * and methods collects each row's submit button. The form helper shows a PaymentDetailsFragment
 * for a method parsed from JSON built by rule. It returns a function that fills the fields in
 * order, submits, waits for a new dialog and returns that dialog's text. The signed-in device is a
 * field, so each test gets a new one, and its user's prize and paidOut are read and set directly.
 */
package se.raltelin.primetime.game.prize

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.raltelin.primetime.R
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.game.lobby.LobbyScreen
import se.raltelin.primetime.game.prize.payment.PaymentDetailsFragment
import se.raltelin.primetime.game.prize.payment.PaymentMethodsFragment
import se.raltelin.primetime.models.PaymentMethodModel

@RunWith(RobolectricTestRunner::class)
class PrizeTest {
    /**
     * Runs before each test, since JUnit builds a new instance per test.
     */
    private val device = TestHost.signIn()

    /**
     * The first non-empty text under the view; null when the view is null or holds no text.
     */
    private fun text(v: View?) = v?.let { LobbyScreen.texts(it).firstOrNull { t -> t.isNotEmpty() } }

    /** Taps the lobby's winnings card and returns the payment methods page, once listed. */
    private fun openWinnings(lobby: LobbyScreen): Fragment {
        lobby.card("Vinster").performClick()
        val prize = lobby.opened()
        TestHost.idleUntil {
            // Waits until the list has laid out all three method rows.
            prize.childFragmentManager.fragments.any { it is PaymentMethodsFragment && it.requireView().findViewById<RecyclerView>(R.id.paymentMethodsList).childCount == 3 }
        }
        return prize.childFragmentManager.fragments.first { it is PaymentMethodsFragment }
    }

    /**
     * Each row's submit button, in list order.
     */
    private fun methods(page: Fragment) = page.requireView().findViewById<RecyclerView>(R.id.paymentMethodsList)
        .let { l -> (0 until l.childCount).map { l.getChildAt(it).findViewById<View>(R.id.buttonSubmit) } }

    @Test
    fun winningsArePaidOutToABankAccount() {
        device.user.prize = 250
        val lobby = LobbyScreen()
        assertEquals("250 kr", LobbyScreen.text(lobby.card("Vinster"), R.id.title))
        val page = openWinnings(lobby)
        val prize = page.requireParentFragment()
        val screens = prize.parentFragmentManager
        assertEquals("250 kr", page.requireView().findViewById<TextView>(R.id.textViewAmount).text.toString())
        assertTrue(methods(page).all { it.isEnabled })
        // The first method opens the payment details form in a dialog on the parent's fragment
        // manager.
        methods(page)[0].performClick()
        TestHost.idleUntil { page.parentFragmentManager.findFragmentByTag("DIALOG_FRAGMENT_PAYMENT_DETAILS")?.view != null }
        val details = page.parentFragmentManager.findFragmentByTag("DIALOG_FRAGMENT_PAYMENT_DETAILS")!!
        val form = details.requireView()
        // Two digits fail the clearing rule; 8327, four digits, passes below.
        form.findViewById<EditText>(R.id.editTextClearing).setText("83")
        form.findViewById<EditText>(R.id.editTextRecipient).setText("1234567")
        form.findViewById<View>(R.id.buttonSubmit).performClick()
        TestHost.idleUntil { details.childFragmentManager.findFragmentByTag("dialog")?.view != null }
        assertEquals("Clearing number must be 4 to 5 digits long.", text(details.childFragmentManager.findFragmentByTag("dialog")!!.view?.findViewById(R.id.textViewPreamble)))

        form.findViewById<EditText>(R.id.editTextClearing).setText("8327")
        form.findViewById<View>(R.id.buttonSubmit).performClick()
        // The prize page closes once the payout is done; the whole 250 is paid out and the back
        // stack is empty.
        TestHost.idleUntil { !prize.isAdded }
        assertEquals(250, device.user.paidOut)
        assertEquals(0, screens.backStackEntryCount)
    }

    @Test
    fun aConfirmedPayoutThanksClosesAndLeavesTheMethodsDimmed() {
        device.user.prize = 100
        val lobby = LobbyScreen()
        val page = openWinnings(lobby)
        val prize = page.requireParentFragment()
        // The third method asks to give the whole prize to charity.
        methods(page)[2].performClick()
        TestHost.idleUntil { page.childFragmentManager.findFragmentByTag("dialog")?.view != null }
        var dialog = page.childFragmentManager.findFragmentByTag("dialog")!!
        assertEquals("Give 100 kr to charity?", text(dialog.view?.findViewById(R.id.textViewPreamble)))
        dialog.requireView().findViewById<View>(R.id.textViewOk).performClick()
        // Waits for a dialog that is not the confirmation one, the thank-you alert.
        TestHost.idleUntil { page.childFragmentManager.findFragmentByTag("dialog").let { it != null && it != dialog && it.view != null } }
        dialog = page.childFragmentManager.findFragmentByTag("dialog")!!
        assertEquals("Thank you for your gift!", text(dialog.view?.findViewById(R.id.textViewPreamble)))
        assertEquals(100, device.user.paidOut)
        dialog.requireView().findViewById<View>(R.id.textViewOk).performClick()
        TestHost.idleUntil { !prize.isAdded }

        // Once paid out, the winnings card's notification is no longer visible.
        LobbyScreen.waitUntil { lobby.card("Vinster").findViewById<View>(R.id.notification).visibility != View.VISIBLE }
        val again = openWinnings(lobby)
        assertEquals("0 kr", again.requireView().findViewById<TextView>(R.id.textViewAmount).text.toString())
        // With 0 kr left every method's button is disabled.
        assertFalse(methods(again).any { it.isEnabled })
    }

    /** A length rule: the field's header, min and max length, content type ("100" digits, "200" letters, "300" any). */
    private fun rule(field: String, header: String, min: Int, max: Int, type: String = "100", enabled: Boolean = true) =
        """"recipient${field}Enabled":$enabled,"recipient${field}Header":"$header","recipient${field}RequiredMinLength":$min,
            "recipient${field}RequiredMaxLength":$max,"recipient${field}Type":"$type","""

    /** The details form of a payment method, to fill: clearing, recipient, street, postal code, city. */
    private fun form(id: Int, vararg rules: String): (List<String>) -> String? {
        // Each rule ends in a comma, so the rules join straight before requireHttps, e.g. id 99
        // gives {"id":99,"settings":{...,"requireHttps":true}}.
        val method = Gson().fromJson("""{"id":$id,"settings":{${rules.joinToString("")}"requireHttps":true}}""", PaymentMethodModel::class.java)
        // A bare FragmentActivity hosts the form, without the lobby or prize pages.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val form = PaymentDetailsFragment.newInstance(method)
        form.show(activity.supportFragmentManager, "details")
        TestHost.idleUntil { form.view != null }
        // Field order for the returned function: clearing, recipient, street, postal code, city.
        val ids = listOf(R.id.editTextClearing, R.id.editTextRecipient, R.id.editTextAddress, R.id.editTextPostalCode, R.id.editTextCity)
        return { fields ->
            val before = form.childFragmentManager.findFragmentByTag("dialog")
            // zip stops at the shorter list, so a two-entry list fills only clearing and
            // recipient.
            ids.zip(fields) { v, t -> form.requireView().findViewById<EditText>(v).setText(t) }
            form.requireView().findViewById<View>(R.id.buttonSubmit).performClick()
            TestHost.idleUntil { form.childFragmentManager.findFragmentByTag("dialog").let { it != null && it != before && it.view != null } }
            text(form.childFragmentManager.findFragmentByTag("dialog")!!.view?.findViewById(R.id.textViewPreamble))
        }
    }

    @Test
    fun theDetailsFormChecksEachShownFieldBeforeSending() {
        // Method 99 is unknown to the server: whatever passes the checks is sent and refused.
        val sent = "The payout failed. Please try again."
        // The empty field name gives the recipient's keys, recipientEnabled and so on.
        val all = form(99, rule("Clearing", "Clearing", 4, 5), rule("", "Account", 7, 12), rule("Street", "Street", 2, 30, "300"),
            rule("PostalCode", "Postal code", 5, 5), rule("City", "City", 2, 30, "200"))
        val ok = listOf("1234", "1234567", "Main 1", "12345", "Town")
        // "123" is one digit under the clearing minimum of 4.
        assertEquals("Clearing must be 4 to 5 digits long.", all(listOf("123") + ok.drop(1)))
        // Thirteen digits pass the account maximum of 12 by one.
        assertEquals("Account must be 7 to 12 digits long.", all(ok.take(1) + "1234567890123" + ok.drop(2)))
        // One character is under the street minimum of 2; type "300" is worded as characters.
        assertEquals("Street must be 2 to 30 characters long.", all(ok.take(2) + "M" + ok.drop(3)))
        // Four digits miss the fixed postal length of 5.
        assertEquals("Postal code must be 5 to 5 digits long.", all(ok.take(3) + "1234" + ok.drop(4)))
        // An empty city fails; type "200" is worded as letters.
        assertEquals("City must be 2 to 30 letters long.", all(ok.take(4) + ""))
        // Every field valid: the form sends, and the server refuses method 99.
        assertEquals(sent, all(ok))
        // A hidden clearing field, a clearing field with no bounds (-1) and a partly hidden address are not checked.
        val blank = listOf("", "1234567", "", "", "")
        assertEquals(sent, form(99, rule("Clearing", "Clearing", 4, 5, enabled = false), rule("", "Account", 7, 12))(blank))
        assertEquals(sent, form(99, rule("Clearing", "Clearing", -1, -1), rule("", "Account", 7, 12),
            rule("Street", "Street", 2, 30), rule("PostalCode", "Postal code", 5, 5), rule("City", "City", 2, 30, enabled = false))(blank))
        // The recipient is checked even when its field is hidden.
        assertEquals("Account must be 7 to 12 digits long.", form(99, rule("", "Account", 7, 12, enabled = false))(listOf("", "")))
    }

    @Test
    fun payoutStatusesShowTheirAlert() {
        // A phone-number method whose recipient must be exactly 10 digits.
        val mobile = form(2, rule("", "Phone number", 10, 10))
        // With a prize of 0 the alert says there is nothing to pay out.
        assertEquals("There is no amount to pay out.", mobile(listOf("", "0701234567")))
        device.user.prize = 100
        // Ten characters but one is a letter, which brings the incorrect-details alert.
        assertEquals("The payment details are not correct.", mobile(listOf("", "07012x4567")))
        // No failed attempt paid anything out.
        assertEquals(0, device.user.paidOut)
    }
}
