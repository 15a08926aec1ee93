/*
 * Robolectric tests of the profile dialog that opens from the nav bar photo: a new avatar from a
 * gallery or the camera, turning challenges off and on, and signing out. profileDialog opens the
 * dialog, and choose clicks an entry by its text and waits for the dialog to close. startedFor
 * pops Robolectric's queue of activities started for a result until one has the wanted action,
 * dropping the others. So a test must answer the notification request made at lobby start before
 * it looks for later intents. grantNextPermission then answers the system's permission screen as
 * if every requested permission were granted.
 */
package se.raltelin.primetime.game.lobby

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.auth0.android.provider.WebAuthProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import se.raltelin.primetime.ItemListDialogFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.registration.MainActivity
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.utils.Preferences
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ProfileTest {
    /**
     * JUnit builds a new instance per test, so each test starts with a fresh server.
     */
    private val server = TestHost.server()

    /** Opens the profile dialog from the nav bar's photo; its entries. */
    private fun profileDialog(lobby: LobbyScreen): ItemListDialogFragment {
        lobby.view.findViewById<View>(R.id.navbarProfileImage).performClick()
        // The as? cast yields null while no fragment with the tag exists or it is of another type,
        // so this keeps waiting instead of throwing.
        LobbyScreen.waitUntil { (lobby.activity.supportFragmentManager.findFragmentByTag("dialog") as? ItemListDialogFragment)?.view != null }
        return lobby.activity.supportFragmentManager.findFragmentByTag("dialog") as ItemListDialogFragment
    }

    private fun choose(lobby: LobbyScreen, entry: String) {
        val dialog = profileDialog(lobby)
        // The entries may appear after the dialog's view, so this waits for a TextView whose text
        // equals the entry exactly.
        LobbyScreen.waitUntil { LobbyScreen.all(dialog.requireView()).any { it is TextView && it.text == entry } }
        LobbyScreen.all(dialog.requireView()).first { it is TextView && it.text == entry }.performClick()
        // A null view means the dialog is gone, so the next step does not see the old dialog.
        LobbyScreen.waitUntil { dialog.view == null }
    }

    /** The activity the lobby started for a result with [action] (others started before it are passed over). */
    private fun startedFor(lobby: LobbyScreen, action: String): ShadowActivity.IntentForResult {
        var found: ShadowActivity.IntentForResult? = null
        LobbyScreen.waitUntil {
            // Each call of nextStartedActivityForResult removes an entry, so generateSequence
            // drains the queue until null and firstOrNull stops at the first match; entries read
            // before the match are lost.
            found = generateSequence { shadowOf(lobby.activity).nextStartedActivityForResult }.firstOrNull { it.intent.action == action }
            found != null
        }
        // The wait ends only when found is non-null, so the !! holds here.
        return found!!
    }

    /** The system's permission screen answers the lobby's next permission request: granted. */
    private fun grantNextPermission(lobby: LobbyScreen): List<String> {
        val request = startedFor(lobby, PackageManager.ACTION_REQUEST_PERMISSIONS).intent
        val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // The result carries the same names and an equal-length array of PERMISSION_GRANTED, e.g.
        // one name gives a one-element array.
        shadowOf(lobby.activity).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { PackageManager.PERMISSION_GRANTED }))
        // Returned so callers can assert which permission was asked for.
        return names.toList()
    }

    /**
     * A 40 by 30 RGB image encoded as PNG bytes, used as the picked file's content.
     */
    private fun png(): ByteArray = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    @Test
    fun photoFromGalleryOrCameraBecomesTheNewAvatar() {
        val me = TestHost.signIn("poser")
        val lobby = LobbyScreen()
        // the notification prompt that the game screen shows at start is answered first
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), grantNextPermission(lobby))
        val app = RuntimeEnvironment.getApplication()
        val gallery = ComponentName("com.example.gallery", "com.example.gallery.Pick")
        // Registers an activity with an ACTION_PICK filter for content URIs on the shadow package
        // manager, so the pick intent has something to resolve to.
        shadowOf(app.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(app.packageManager).addIntentFilterForActivity(gallery,
            IntentFilter(Intent.ACTION_PICK).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("content") })
        val picked = Uri.parse("content://media/external/images/media/7")
        // The content resolver hands out these PNG bytes when the app opens the picked URI.
        shadowOf(app.contentResolver).registerInputStream(picked, ByteArrayInputStream(png()))

        choose(lobby, "Choose from gallery")
        val pick = startedFor(lobby, Intent.ACTION_PICK).intent
        shadowOf(lobby.activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))
        // Done only when the user has an image and the server has fetched that same photo.
        LobbyScreen.waitUntil { me.user.image != null && me.user.image in server.lobby.photosFetched }
        // Kept so the camera step can be told apart: it must produce a different image.
        val first = me.user.image

        choose(lobby, "Take a photo")
        assertEquals(listOf(Manifest.permission.CAMERA), grantNextPermission(lobby))
        val capture = startedFor(lobby, MediaStore.ACTION_IMAGE_CAPTURE).intent
        // The capture result carries a 64 by 48 bitmap in the data extra, where the camera intent
        // returns its thumbnail.
        shadowOf(lobby.activity).receiveResult(capture, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)))
        LobbyScreen.waitUntil { me.user.image != first && me.user.image in server.lobby.photosFetched }
    }

    @Test
    fun challengesCanBeHiddenAndShownAgain() {
        TestHost.signIn("shy")
        val lobby = LobbyScreen()
        // Two rounds, each the entry to click and the label the toggle must show afterwards.
        for ((entry, next) in listOf("Turn off challenges" to "Turn on challenges", "Turn on challenges" to "Turn off challenges")) {
            choose(lobby, entry)
            LobbyScreen.waitUntil {
                // Reopens and at once dismisses the dialog, then reads its third item, retrying
                // until the change has reached the label.
                val label = profileDialog(lobby).also { it.dismissNow() }.items!![2]
                label == next
            }
        }
    }

    @Test
    fun signOutFromTheProfileDialog() {
        val me = TestHost.signIn("leaver")
        val lobby = LobbyScreen()
        val app = RuntimeEnvironment.getApplication()
        // as SplashActivity does at every start
        GlobalContext.get().koin.get<UserService>().initializedOICD(app) {}
        // Waiting for the socket first makes the last check meaningful: sign-out must close it.
        LobbyScreen.waitUntil { synchronized(server) { me in server.sockets.values } }

        // The entry's label carries the signed-in user's name.
        choose(lobby, "Sign out leaver")
        LobbyScreen.waitUntil { shadowOf(lobby.activity).peekNextStartedActivity() != null }
        // Sign-out first starts something other than MainActivity.
        assertNotEquals(MainActivity::class.java.name, shadowOf(lobby.activity).nextStartedActivity.component?.className)
        // the browser comes back from the sign-in service's logout page
        WebAuthProvider.resume(Intent().setData(Uri.parse("example.livequiz://login.auth.example/android/${app.packageName}/callback")))
        LobbyScreen.waitUntil { shadowOf(lobby.activity).peekNextStartedActivity() != null }
        // Only after the browser returns does MainActivity start, and the stored device is
        // cleared.
        assertEquals(MainActivity::class.java.name, shadowOf(lobby.activity).nextStartedActivity.component?.className)
        assertNull(Preferences(app).getDevice())
        // The server no longer holds a socket for this device.
        LobbyScreen.waitUntil { synchronized(server) { me !in server.sockets.values } }
    }
}
