/*
 * Checks where the launcher's SplashActivity sends the player: to MainActivity when no sign-in is
 * stored, and to GameActivity once both a device and Auth0 credentials are saved. Each test builds
 * the splash, runs the main looper and reads the next started activity from its shadow.
 */
package se.raltelin.primetime

import android.app.NotificationManager
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.result.Credentials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import se.raltelin.primetime.game.GameActivity
import se.raltelin.primetime.registration.MainActivity
import java.util.Base64
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherWithoutCredentialsOpensMainActivity() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs the splash's posted work so its next activity has been started before the check.
        ShadowLooper.idleMainLooper()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // App.onCreate ran to its end: the notification channel is made there, after Koin, Firebase and the rest
        val app = RuntimeEnvironment.getApplication()
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(app.getString(R.string.default_notification_channel_id)))
    }

    @Test
    fun launcherWithCredentialsAndDeviceOpensGameActivity() {
        TestHost.signIn()
        val app = RuntimeEnvironment.getApplication()
        // Expiry one hour ahead in epoch seconds, the unit a JWT exp uses.
        val exp = System.currentTimeMillis() / 1000 + 3600
        // Header and payload are Base64url-encoded without padding and joined by dots; the fixed
        // third part fills the signature slot.
        val jwt = listOf("""{"alg":"RS256"}""", """{"sub":"auth0|1","exp":$exp}""")
            .joinToString(".", postfix = ".x") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
        CredentialsManager(AuthenticationAPIClient(Auth0(app)), SharedPreferencesStorage(app))
            .saveCredentials(Credentials(jwt, "access", "Bearer", "refresh", Date(exp * 1000), "openid"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The app's calls finish on other threads and post back, so the looper is run until the
        // splash starts an activity, up to idleUntil's 30-second default.
        TestHost.idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(GameActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // every service and view model that the code injects resolves from App's Koin modules
        val scope = GlobalContext.get().koin.rootScope
        // Getting each definition fails the test at the first one that cannot be built.
        for (definition in scope.beanRegistry.getAllDefinitions()) scope.get<Any>(definition.primaryType, null, null)
    }
}
