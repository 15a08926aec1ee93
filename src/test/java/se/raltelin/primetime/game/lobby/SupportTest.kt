/*
 * Robolectric tests of the support form in SupportFragment, reached from the lobby's My Pages
 * button or from MyPageActivity. Helpers fill it the way a user would: reason picks from a dialog,
 * moment steps through a date picker then a time picker, type sets a text field and create presses
 * the submit button. One test checks that a full case reaches the server with the right fields.
 * Another checks that each missing or bad field shakes its container, one at a time, and sends
 * nothing. The last checks that a refused case shows the error alert.
 */
package se.raltelin.primetime.game.lobby

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import se.raltelin.primetime.R
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.game.lobby.LobbyScreen.Companion.advance
import se.raltelin.primetime.game.lobby.LobbyScreen.Companion.all
import se.raltelin.primetime.game.lobby.LobbyScreen.Companion.text
import se.raltelin.primetime.game.lobby.LobbyScreen.Companion.texts
import se.raltelin.primetime.mypages.MyPageActivity
import se.raltelin.primetime.mypages.SupportFragment
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class SupportTest {
    private val server = TestHost.server()

    /**
     * Opens the form through the lobby's My Pages button and returns the fragment the lobby then
     * shows.
     */
    private fun fromLobby(): SupportFragment {
        val lobby = LobbyScreen()
        all(lobby.view).first { it.id == R.id.buttonMyPages }.performClick()
        return lobby.opened() as SupportFragment
    }

    private fun reason(support: SupportFragment, label: String) {
        support.requireView().findViewById<View>(R.id.supportReasonText).performClick()
        // The reason dialog builds its list after it opens, so this waits until the wanted label
        // is among its texts.
        LobbyScreen.waitUntil { support.childFragmentManager.findFragmentByTag("dialog")?.view?.let { label in texts(it) } == true }
        all(support.childFragmentManager.findFragmentByTag("dialog")!!.requireView()).first { it is TextView && it.text == label }.performClick()
    }

    /** Picks the show's date and time in the two pickers that the moment field opens. */
    private fun moment(support: SupportFragment, date: LocalDate, hour: Int, minute: Int) {
        support.requireView().findViewById<View>(R.id.supportMomentText).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(date.year, date.monthValue - 1, date.dayOfMonth) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the clock run so the time picker opened by the date picker exists before it is
        // read.
        advance(10)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(hour, minute) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        advance(10)
    }

    private fun type(support: SupportFragment, id: Int, value: String) = support.requireView().findViewById<EditText>(id).setText(value)

    private fun create(support: SupportFragment) = support.requireView().findViewById<View>(R.id.buttonSupportCreate).performClick()

    @Test
    fun supportCaseFromTheLobbyIsCreated() {
        TestHost.signIn("helpme")
        // 1,000,000 free blocks of 4096 bytes: more bytes than an Int holds
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2_000_000, 1_000_000, 1_000_000)
        val support = fromLobby()
        reason(support, "Lobby")
        type(support, R.id.supportMailText, "helpme@example.com")
        type(support, R.id.supportDescriptionText, "The cards do not load.")
        // A past moment; the refused-case test uses tomorrow instead.
        val yesterday = LocalDate.now().minusDays(1)
        moment(support, yesterday, 20, 5)
        // The field shows the ISO date, a space and the 24-hour time.
        assertEquals("$yesterday 20:05", text(support.requireView(), R.id.supportMomentText))

        create(support)
        LobbyScreen.waitUntil { text(support.requireView(), R.id.buttonSupportCreate) == "Case created" }
        val case = server.lobby.supportCases.last()
        // The reason Lobby is sent as case type 400.
        assertEquals(400, case["caseType"].asInt)
        assertEquals("helpme@example.com", case["email"].asString)
        assertEquals("The cards do not load.", case["description"].asString)
        // substring(2) drops the century and removing dashes leaves six digits, year, month and
        // day, so the expected value is that stamp, T, and 20:05:00.000.
        assertEquals(yesterday.toString().substring(2).replace("-", "") + "T20:05:00.000", case["showDateTime"].asString)
        assertEquals(4_096_000_000L, case["storageEmptySpaceBytes"].asLong)
    }

    @Test
    fun missingFieldsShakeAndSendNothing() {
        TestHost.signIn("hasty")
        val support = fromLobby()
        // frames come as the clock goes on, so a shake is seen under way
        ShadowChoreographer.setPaused(true)
        val containers = listOf(R.id.supportMailContainer, R.id.supportReasonContainer, R.id.supportDescriptionContainer)
        // A container counts as shaking while its horizontal offset is not zero.
        fun shaking() = containers.filter { support.requireView().findViewById<View>(it).translationX != 0f }
        fun attempt(): List<Int> {
            create(support)
            // Samples ten times, 20 ms apart, to catch a shake under way, then runs 1000 ms on so
            // the shake has ended before the next attempt.
            return (1..10).flatMap { advance(20); shaking() }.distinct().also { advance(1000) }
        }
        // With every field empty only the mail container shakes: one field is flagged per attempt.
        assertEquals(listOf(R.id.supportMailContainer), attempt())
        type(support, R.id.supportMailText, "hasty@example")
        // A mail without a dot after the @ is still rejected.
        assertEquals(listOf(R.id.supportMailContainer), attempt())
        type(support, R.id.supportMailText, "hasty@example.com")
        // With a valid mail the reason is flagged next, then the description.
        assertEquals(listOf(R.id.supportReasonContainer), attempt())
        reason(support, "Chat")
        assertEquals(listOf(R.id.supportDescriptionContainer), attempt())
        // No attempt reached the server: no case carries this mail.
        assertTrue(server.lobby.supportCases.none { it["email"].asString == "hasty@example.com" })
    }

    @Test
    fun refusedCaseFromMyPagesShowsTheError() {
        TestHost.signIn("timetraveller")
        // Builds the activity directly, without the lobby, and finds the form by its fragment id.
        val activity = Robolectric.buildActivity(MyPageActivity::class.java).setup().get()
        val support = activity.supportFragmentManager.findFragmentById(R.id.fragmentSupport) as SupportFragment
        reason(support, "Lobby")
        type(support, R.id.supportMailText, "tt@example.com")
        type(support, R.id.supportDescriptionText, "The show tomorrow had no sound.")
        // A show moment tomorrow, in the future, which the server refuses.
        moment(support, LocalDate.now().plusDays(1), 20, 0)

        create(support)
        // A refused case turns the submit button's label to Close and shows the alert dialog.
        LobbyScreen.waitUntil { text(support.requireView(), R.id.buttonSupportCreate) == "Close" }
        val alert = support.childFragmentManager.findFragmentByTag("dialog") as DialogFragment
        LobbyScreen.waitUntil { alert.view != null }
        assertTrue("The case could not be created. Please try again." in texts(alert.requireView()))
    }
}
