/*
 * Signs a device in, opens the terms screen and checks that it shows the terms text and a version
 * containing 2.0.19. It then deletes the account through the confirm dialog and checks three
 * results: the main screen was started, the server no longer lists the user, and no device is
 * stored any more.
 */
package se.raltelin.primetime.registration

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import se.raltelin.primetime.R
import se.raltelin.primetime.TermsActivity
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.utils.Preferences
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TermsTest {
    @Test
    fun termsAndVersionShown_deleteAccountSignsOut() {
        val device = TestHost.signIn()
        launch()
        val terms = Robolectric.buildActivity(TermsActivity::class.java).setup().get()
        assertTrue(terms.findViewById<TextView>(R.id.textView).text.startsWith("Terms and rules"))
        assertTrue(terms.findViewById<TextView>(R.id.textViewVersion).text.contains("2.0.19"))
        // The click only opens a dialog; nothing is deleted until the dialog's negative button is
        // pressed on the next line.
        terms.findViewById<View>(R.id.deleteAccountButton).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        TestHost.browse()
        // Advancing the main looper by 500 ms runs the work the deletion posted, including delayed
        // posts, before the assertions read their results.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // nextStartedActivity returns the intents started from this activity, so this checks that
        // the terms screen itself started MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(terms).nextStartedActivity.component?.className)
        assertFalse(TestHost.server().users.contains(device.user))
        assertNull(Preferences(terms).getDevice())
    }
}
