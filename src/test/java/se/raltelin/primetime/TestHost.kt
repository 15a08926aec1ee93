package se.raltelin.primetime

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.raltelin.primetime.models.DeviceModel
import se.raltelin.primetime.utils.Preferences
import stubs.server.GameServer
import stubs.server.Servers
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

    /** Runs the main looper until [done] holds: the app's calls finish on other threads and post back. */
    fun idleUntil(timeoutSeconds: Long = 10, done: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(timeoutSeconds)
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.nanoTime() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }
}
