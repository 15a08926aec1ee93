/*
 * Drives the username screen through choose, which types a name, submits it, waits until the
 * submit button is enabled again and then reads the error label. The test starts the screen with
 * the intent from the auth0 step and reserves "taken" on the game server before the screen is
 * built. A mixed-case copy of the reserved name must be refused, and so must a name with a space.
 * A free name must be accepted, open the game and be stored on the server.
 */
package se.raltelin.primetime.registration

import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.raltelin.primetime.R
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.game.GameActivity
import se.raltelin.primetime.registration.username.UsernameActivity
import stubs.server.Servers

/** Types [name] and submits it; the error text shown, or null when the name was taken for this user. */
internal fun UsernameActivity.choose(name: String): String? {
    findViewById<EditText>(R.id.editText).setText(name)
    val submit = findViewById<View>(R.id.buttonSubmit)
    submit.performClick()
    // The wait ends as soon as the button is enabled, so an error read here only reflects the
    // reply if the button was disabled after the click.
    TestHost.idleUntil { submit.isEnabled }
    val error = findViewById<TextView>(R.id.textViewErrorMessage)
    // A hidden label counts as no error, whatever text it still holds, so a success after an
    // earlier failure still gives null.
    return if (error.visibility == View.VISIBLE) error.text.toString() else null
}

@RunWith(RobolectricTestRunner::class)
class UsernameTest {
    @Test
    fun takenAndInvalidNamesShowTheirTexts_freeNameOpensGame() {
        val intent = auth0Activity().submit()!!
        // The player is added before the screen is built, so the first choose already meets the
        // taken name.
        Servers.game().player("taken")
        val activity = Robolectric.buildActivity(UsernameActivity::class.java, intent).setup().get()
        // startsWith lets the shown text carry more after the resource string. "Taken" differs
        // from the reserved "taken" only in case, so the test expects the check to ignore case.
        assertTrue(activity.choose("Taken")!!.startsWith(activity.getString(R.string.username_error_username_not_available)))
        assertTrue(activity.choose("a b")!!.startsWith(activity.getString(R.string.username_error_username_not_valid)))
        assertNull(activity.choose("anna_1"))
        assertEquals(GameActivity::class.java.name, activity.opened()!!.component?.className)
        // single fails on zero or several matches, so the user with a sub must be the only one
        // that has one. The player made for "taken" is expected to have none.
        assertEquals("anna_1", Servers.game().users.single { it.sub != null }.username)
    }
}
