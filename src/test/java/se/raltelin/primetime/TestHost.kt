package se.raltelin.primetime

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.auth0.android.provider.WebAuthProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import se.raltelin.primetime.models.DeviceModel
import se.raltelin.primetime.utils.Preferences
import stubs.server.GameServer
import stubs.server.Servers
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/** What the tests share: the stand-in servers, a signed-in player, and waiting for the app's network calls. */
object TestHost {
    /** Starts the stand-in servers (before the app builds its HTTP clients) and returns the game server. */
    fun server(): GameServer {
        Servers.start()
        return Servers.game()
    }

    /** A player known to the game server, stored in the app's preferences as a sign-in leaves it. */
    fun signIn(username: String = "player1"): GameServer.Device {
        val device = server().player(username)
        Preferences(RuntimeEnvironment.getApplication()).setDevice(DeviceModel(device.id, device.accessToken))
        return device
    }

    /** The activity as Android brings it back after its process was stopped: built anew from its saved state. */
    fun <T : Activity> restart(controller: ActivityController<T>): ActivityController<T> {
        val state = Bundle()
        controller.pause().stop().saveInstanceState(state).destroy()
        // what the old activity posted (its going to the background) ends with its process
        shadowOf(Looper.getMainLooper()).idle()
        return Robolectric.buildActivity(controller.get().javaClass, controller.get().intent).setup(state)
    }

    /** Runs the main looper until [done] holds: the app's calls finish on other threads and post back. */
    fun idleUntil(timeoutSeconds: Long = 30, done: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(timeoutSeconds)
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.nanoTime() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** The host's browser, as a phone has one: an app taking http(s) links, so the Auth0 library can open its pages. */
    fun installBrowser() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("http")
                addDataScheme("https")
            })
        }
    }

    /**
     * The browser showing the Auth0 page (login or logout) once the app asks for it: it loads the page, whose answer
     * is a redirect, and hands the redirect to the app activity that takes it, as Android does; when no activity
     * takes it, the tab is closed without an answer.
     */
    fun browse() {
        val app = RuntimeEnvironment.getApplication()
        var page: Uri? = null
        idleUntil {
            page = generateSequence { shadowOf(app).nextStartedActivity }
                .firstNotNullOfOrNull { it.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI") }
            page != null
        }
        val connection = URL(page.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val back = Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location")))
        connection.disconnect()
        WebAuthProvider.resume(if (app.packageManager.resolveActivity(back, 0) != null) back else Intent())
        shadowOf(Looper.getMainLooper()).idle()
    }
}
