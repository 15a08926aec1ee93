/*
 * Holds sign-in state: an Auth0 client and credentials manager built from a Context, the loaded
 * credentials, and the signed-in device shared through DeviceService and Preferences.
 * initializedOICD must run before getOICDAuth returns a builder, before storeOICDCredentials can
 * persist anything, and before the OICD sign-out path. Loading stored credentials, storing new
 * ones, signing in and signing out all end by reloading retrofitModule into Koin. Signing out
 * clears the device and the notification-asked flag, and with OICD also the stored credentials,
 * then returns to MainActivity.
 */
package se.raltelin.primetime.services

import android.content.Context
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.context.loadKoinModules
import se.raltelin.primetime.BaseActivity
import se.raltelin.primetime.BuildConfig
import se.raltelin.primetime.di.retrofitModule
import se.raltelin.primetime.game.GameActivity
import se.raltelin.primetime.models.DeviceModel
import se.raltelin.primetime.registration.MainActivity
import se.raltelin.primetime.utils.Preferences
import timber.log.Timber

class UserService(private val deviceService: DeviceService, private val preferences: Preferences) {
    private var oicdClient: Auth0? = null
    private var oicdAuth: AuthenticationAPIClient? = null
    private var oicdStorage: SharedPreferencesStorage? = null
    private var oicdManager: CredentialsManager? = null
    /**
     * Null until credentials are fetched or stored, and reset to null when a fetch fails.
     */
    private var oicdCredentials: Credentials? = null

    var referrer = 0
    var userId = 0

    /**
     * result is true only when the manager returns credentials; retrofitModule is reloaded only on
     * that path.
     */
    fun initializedOICD(context: Context, result: (Boolean) -> (Unit)) {
        oicdClient = Auth0(context)
        oicdAuth = AuthenticationAPIClient(oicdClient!!)
        oicdStorage = SharedPreferencesStorage(context)
        oicdManager = CredentialsManager(oicdAuth!!, oicdStorage!!)
        Timber.w("Successfully initialized oicd. Fetching credentials")
        oicdManager!!.getCredentials(object : Callback<Credentials, CredentialsManagerException> {
            override fun onSuccess(credentials: Credentials) {
                Timber.w("Fetched OICD credentials: $credentials")
                oicdCredentials = credentials
                loadKoinModules(listOf(retrofitModule))
                result(true)
            }

            override fun onFailure(exception: CredentialsManagerException) {
                Timber.e("Failed to fetch OICD credentials: $exception")
                oicdCredentials = null
                result(false)
            }
        })
    }

    /**
     * Returns null until initializedOICD has set the client.
     */
    fun getOICDAuth(): WebAuthProvider.Builder? {
        return oicdClient?.let { WebAuthProvider.login(it) }
    }

    fun getOICDCredentials(): Credentials? {
        return oicdCredentials
    }

    /**
     * If the manager is not set, saving is skipped, but the field is still updated, so
     * getOICDCredentials returns these credentials.
     */
    fun storeOICDCredentials(credentials: Credentials) {
        oicdManager?.saveCredentials(credentials)
        oicdCredentials = credentials
        loadKoinModules(listOf(retrofitModule))
    }

    /**
     * The device is set in memory and in preferences before navigation, so the next activity can
     * read it.
     */
    fun signIn(activity: BaseActivity, device: DeviceModel) {
        deviceService.device = device
        preferences.setDevice(device)
        activity.navigateToActivity(null, GameActivity::class.java, BaseActivity.NavigationTransition.Fade, true)

        if (BuildConfig.EnableFirebase)
            FirebaseCrashlytics.getInstance().setUserId(device.id.toString())

        loadKoinModules(listOf(retrofitModule))
    }

    fun signOut(activity: BaseActivity) {
        if (BuildConfig.UseOICD) {
            // Shared by both logout outcomes, so local state is cleared even when the browser
            // logout fails.
            val finalizeSignOut = {
                deviceService.device = null
                preferences.removeDevice()
                preferences.setHasAskedForNotifications(false)

                oicdManager?.clearCredentials()
                activity.navigateToActivity(null, MainActivity::class.java, BaseActivity.NavigationTransition.Fade, true)
                loadKoinModules(listOf(retrofitModule))
            }

            WebAuthProvider.logout(oicdClient!!)
                .withScheme("example.livequiz")
                .start(activity, object : Callback<Void?, AuthenticationException> {
                    override fun onSuccess(payload: Void?) {
                        // Both callbacks wait 500 ms on the main dispatcher before finalizing,
                        // since finalizeSignOut navigates between activities.
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(500)
                            finalizeSignOut();
                        }
                    }

                    override fun onFailure(error: AuthenticationException) {
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(500)
                            finalizeSignOut();
                        }
                    }
                })
        } else {
            // Same local cleanup as finalizeSignOut, run at once, with no credentials manager to
            // clear.
            deviceService.device = null
            preferences.removeDevice()
            preferences.setHasAskedForNotifications(false)

            activity.navigateToActivity(null, MainActivity::class.java, BaseActivity.NavigationTransition.Fade, true)
            loadKoinModules(listOf(retrofitModule))
        }
    }
}
