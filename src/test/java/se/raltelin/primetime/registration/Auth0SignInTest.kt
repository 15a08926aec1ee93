package se.raltelin.primetime.registration

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.raltelin.primetime.R
import se.raltelin.primetime.SplashActivity
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.game.GameActivity
import se.raltelin.primetime.registration.username.UsernameActivity
import stubs.server.Servers

/** The app from its launcher: SplashActivity, which readies the Auth0 client, and the screen it opens. */
internal fun launch(): Intent {
    TestHost.installBrowser()
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    var next: Intent? = null
    TestHost.idleUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
    return next!!
}

/** Auth0Activity as a new Auth0 user reaches it. */
internal fun auth0Activity(): Auth0Activity {
    Servers.game().users.removeIf { it.sub != null }
    launch()
    return Robolectric.buildActivity(Auth0Activity::class.java).setup().get()
}

/** Auth0Activity's submit, the browser's part, then the screen the sign-in opens (null: it stays, showing an error). */
internal fun Auth0Activity.submit(): Intent? {
    findViewById<View>(R.id.buttonSubmit).performClick()
    TestHost.browse()
    val error = findViewById<TextView>(R.id.textViewErrorMessage)
    var next: Intent? = null
    TestHost.idleUntil {
        next = opened()
        next != null || error.visibility == View.VISIBLE
    }
    return next
}

/** The next app screen this activity opened, past the system's permission dialog (the app asks for notifications). */
internal fun Activity.opened(): Intent? = generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull { it.component != null }

@RunWith(RobolectricTestRunner::class)
class Auth0SignInTest {
    @Test
    fun newUserChoosesUsername_namedUserOpensGame() {
        val activity = auth0Activity()
        val credentials = CredentialsManager(AuthenticationAPIClient(Auth0(activity)), SharedPreferencesStorage(activity))
        assertEquals(UsernameActivity::class.java.name, activity.submit()!!.component?.className)
        assertTrue(credentials.hasValidCredentials())

        Servers.game().users.single { it.sub != null }.username = "anna"
        assertEquals(GameActivity::class.java.name, activity.submit()!!.component?.className)
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
    }

    @Test
    fun signInErrorsShowTheirText() {
        val activity = auth0Activity()
        Servers.signIn().expiresIn = -600
        try {
            assertNull(activity.submit())
        } finally {
            Servers.signIn().expiresIn = 86_400
        }
        assertFalse(activity.findViewById<TextView>(R.id.textViewErrorMessage).text.isNullOrBlank())

        activity.submit() // a new user, then blocked: Auth0 signs them in and the game server refuses them
        Servers.game().users.single { it.sub != null }.blocked = true
        assertNull(activity.submit())
        assertEquals("Sign-in failed \u2620\uFE0F", activity.findViewById<TextView>(R.id.textViewErrorMessage).text)
    }
}
