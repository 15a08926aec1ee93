/*
 * Requests the notification permission where the platform needs it, fetches the Firebase messaging
 * token and sends it to the server. The first registerToken builds a fetchToken callback that
 * reports the permission outcome to the optional result callback and, on success, asks Firebase
 * for the token and passes it to the second overload. That overload posts only while a device is
 * signed in and the token differs from the one saved in preferences.
 */
package se.raltelin.primetime.services

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.reflect.TypeToken
import se.raltelin.primetime.BuildConfig
import se.raltelin.primetime.R
import se.raltelin.primetime.models.AuthenticationModel
import se.raltelin.primetime.utils.Preferences
import timber.log.Timber

class TokenService(private val application: Application, private val restService: RestService, private val preferences: Preferences, private val deviceService: DeviceService) {

    /**
     * fragment is tried first for the context, activity first for the rationale check;
     * needsPermission receives fetchToken and must call it with whether the permission was
     * granted.
     */
    fun registerToken(
        fragment: Fragment?,
        activity: AppCompatActivity?,
        needsPermission: ((Boolean) -> Unit) -> Unit,
        result: ((Boolean) -> Unit)? = null
    ) {
        // With Firebase disabled nothing runs and result is never called.
        if (!BuildConfig.EnableFirebase) {
            return
        }

        // result gets the same flag before any token fetch, so callers learn the outcome even if
        // Firebase never returns a token.
        val fetchToken: (Boolean) -> Unit = { succeeded ->
            result?.let { callback -> callback(succeeded)}
            
            if (succeeded) {
                FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                    if (token != null) {
                        Timber.v("Got: $token")
                        registerToken(token)
                    } else {
                        Timber.w("Token is null")
                    }
                }
            }
        }

        // Below API 33 there is no runtime notification permission, so fetchToken runs at once
        // with true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Check if we already have prompted the user once
            val context = fragment?.requireContext() ?: activity
            // If the permission is missing and the asked flag is already set, neither branch runs
            // and result is never called.
            if (context != null && ContextCompat.checkSelfPermission(
                    context, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED) {
                // Permission already granted
                fetchToken(true)
            } else if (!preferences.getHasAskedForNotifications()) {
                // Falls back to false when neither an activity nor a fragment is given.
                val showRationale: Boolean = activity?.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) ?: fragment?.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) ?: false

                if (showRationale) {
                    val builder = AlertDialog.Builder(context!!)
                    builder.setCancelable(true)
                    builder.setTitle(R.string.intro_video_header)
                    builder.setMessage(R.string.intro_video_preamble)
                    // The asked flag is saved only when OK is tapped; cancelling the dialog leaves
                    // it unset, so a later call can show the dialog again.
                    builder.setPositiveButton(android.R.string.ok) { _, _ ->
                        preferences.setHasAskedForNotifications()
                        needsPermission(fetchToken)
                    }
                    val dialog = builder.create()
                    dialog.show()
                } else {
                    // This branch does not set the asked flag itself.
                    needsPermission(fetchToken)
                }
            }
        } else {
            fetchToken(true)
        }
    }

    fun registerToken(token: String) {
        if (deviceService.device == null) {
            Timber.w("Trying to register Firebase token when user is not logged in")
            return
        }

        // The token is saved only after the server accepts it, so a failed post is retried the
        // next time the same token arrives.
        if (token != preferences.getNotificationToken()) {
            Timber.v("Token has changed")
            restService.post<AuthenticationModel>("setDeviceToken", mapOf("deviceType" to "android"), data = token, object: TypeToken<AuthenticationModel>() {}.type) { model, success, error ->
                if (success && model != null) {
                    preferences.setNotificationToken(token)
                } else {
                    Timber.e("Error sending notification token: $error")
                }
            }
        }
    }
}
