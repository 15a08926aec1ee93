/*
 * Checks how a signed-in device updates or ends its registration. A new push token is stored and
 * reaches the server's device record. Sign-out from the profile menu returns to MainActivity, and
 * so does a socket refused with 401. Each sign-out test checks both the started MainActivity and
 * that Preferences no longer holds a device.
 */
package se.raltelin.primetime.registration

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import se.raltelin.primetime.ItemListDialogFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.game.GameActivity
import se.raltelin.primetime.services.NotificationService
import se.raltelin.primetime.utils.Preferences
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    @Test
    fun pushTokenFromFirebaseIsRegistered() {
        val device = TestHost.signIn()
        // The service is created and handed a new token directly, as the push provider would do.
        Robolectric.buildService(NotificationService::class.java).create().get().onNewToken("push-1")
        // The wait is on the stored token; only then is the server's copy checked.
        TestHost.idleUntil { Preferences(RuntimeEnvironment.getApplication()).getNotificationToken() == "push-1" }
        assertEquals("push-1", device.pushToken)
    }

    @Test
    fun signOutFromTheProfileMenuReturnsToMain() {
        TestHost.signIn()
        launch()
        val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        val profile = game.findViewById<View>(R.id.navbarProfileImage)
        profile.performClick()
        var row: RecyclerView.ViewHolder? = null
        TestHost.idleUntil {
            val menu = game.supportFragmentManager.findFragmentByTag("dialog") as ItemListDialogFragment?
            row = menu?.dialog?.findViewById<RecyclerView>(R.id.list)?.findViewHolderForAdapterPosition(3)
            row != null
        }
        row!!.itemView.findViewById<View>(R.id.text).performClick()
        TestHost.browse()
        // Half a second of main-looper time lets the sign-out finish before the started activity
        // is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(MainActivity::class.java.name, shadowOf(game).nextStartedActivity.component?.className)
        assertNull(Preferences(game).getDevice())
    }

    @Test
    fun socketRefusedAsUnauthorizedSignsOut() {
        TestHost.signIn()
        launch()
        val server = TestHost.server()
        // the socket refuses the device, while REST still takes it
        val socketRoute = server.route("GET", "/ws")
        server.route("GET", "/ws") { MockResponse().setResponseCode(401) }
        val game = try {
            Robolectric.buildActivity(GameActivity::class.java).setup().get().also { TestHost.browse() }
        } finally {
            // The real socket route is restored in finally, even if building the activity throws,
            // so later tests get it.
            server.route("GET", "/ws", socketRoute)
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(MainActivity::class.java.name, shadowOf(game).nextStartedActivity.component?.className)
        assertNull(Preferences(game).getDevice())
    }
}
