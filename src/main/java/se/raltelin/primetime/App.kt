/*
 * Boots the application process: it starts Koin dependency injection, plants Timber log trees,
 * turns on optional Crashlytics and Branch, then seeds preferences and configuration before any
 * activity runs. App also observes the process lifecycle, so onResume and onPause fire when the
 * app as a whole enters or leaves the foreground, logging a launch event and flushing event logs.
 * An AppsFlyer conversion listener copies a referrer id from attribution data into UserService.
 * Koin must start first, because the injected fields resolve lazily through it.
 */
package se.raltelin.primetime

import android.app.Application
import android.util.Log
import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import io.branch.referral.Branch
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import se.raltelin.primetime.di.gameModule
import se.raltelin.primetime.di.retrofitModule
import se.raltelin.primetime.models.EventLogType
import se.raltelin.primetime.services.AnalyticsService
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.CrashlyticsTree
import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.services.FeedbackService
import se.raltelin.primetime.services.FileLoggingTree
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.services.createNotificationChannel
import se.raltelin.primetime.utils.Preferences
import timber.log.Timber

const val BROADCAST_PAYMENT_REQUEST_COMPLETED = "BROADCAST_PAYMENT_REQUEST_COMPLETED"
const val DIALOG_FRAGMENT_PAYMENT_DETAILS = "DIALOG_FRAGMENT_PAYMENT_DETAILS"
const val DIALOG_FRAGMENT_PAYMENT_METHODS = "DIALOG_FRAGMENT_PAYMENT_METHODS"
const val DIALOG_FRAGMENT_CHALLENGE = "DIALOG_FRAGMENT_CHALLENGE"

class App : Application(), LifecycleObserver {

    /**
     * These are resolved lazily through Koin on first access, so touching any of them before
     * startKoin in onCreate would fail.
     */
    private val configurationService by inject<ConfigurationService>()
    private val logService by inject<LogService>()
    private val userService by inject<UserService>()
    private val deviceService by inject<DeviceService>()

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var preferences: Preferences

    /**
     * True from the process-level ON_RESUME until the next ON_PAUSE, that is while the app as a
     * whole is in the foreground.
     */
    var foreground = false

    override fun onCreate() {
        super.onCreate()

        @Suppress("SpellCheckingInspection")
        startKoin {
            androidLogger()
            androidContext(this@App)
            modules(listOf(gameModule, retrofitModule))
        }

        // The file logging tree is always planted. The Crashlytics tree is added only when
        // EnableFirebase is set, and then each log goes to both trees.
        Timber.plant(FileLoggingTree(this))
        if (BuildConfig.EnableFirebase) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
            Timber.plant(CrashlyticsTree())
        }

        if (BuildConfig.UseBranchIO) {
            Branch.enableLogging()
            Branch.getAutoInstance(this)
        }

        // Loads time zone data for the ThreeTen backport, which must happen before date-time code
        // asks for zones.
        AndroidThreeTen.init(this)

        preferences = Preferences(applicationContext)

        // If a device record exists but no phone number is stored yet, seed the number from the
        // first phone code of the default country. If there is no default country, nothing is
        // stored.
        if (deviceService.device != null && preferences.getPhoneNumber() == null) {
            configurationService.defaultCountryConfiguration()?.let { countryConfig ->
                preferences.setPhoneNumber(countryConfig.phoneCode.first().toLong())
            }
        }

        configurationService.init(applicationContext)
        // setup reads the value that may just have been seeded above, so this order matters, and
        // init has to run before setup.
        configurationService.setup(preferences.getCountryConfig(), preferences.getPhoneNumber()?.toString(), preferences)

        FeedbackService.load(this)

        // Registers App for process-wide lifecycle events, which drive onResume and onPause below.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        val conversionListener: AppsFlyerConversionListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                Log.v("SampleDATA ", conversionData.toString())
                // Prefers referrer_af_id and falls back to af_referrer_uid. If neither key is
                // present, userService.referrer is left as it was. Otherwise the value is
                // converted to an Int through its string form.
                conversionData?.let {
                    var referrer: Any? = it["referrer_af_id"]
                    Log.v("SampleDATA2 ", referrer.toString())
                    if (referrer == null) {
                        referrer = it["af_referrer_uid"]
                    }

                    referrer?.let { ref ->
                        userService.referrer = ref.toString().toInt()
                    }
                }
            }

            // On failure only a warning is logged and no referrer is set.
            override fun onConversionDataFail(p0: String?) {
                Log.w("SampleDATA ", p0.toString())
            }

            override fun onAppOpenAttribution(p0: Map<String, String>?) {
            }

            override fun onAttributionFailure(p0: String?) {
            }

            fun onInstallConversionDataLoaded(conversionData: MutableMap<String, String>?) {
                // Same logic as in onConversionDataSuccess function
                conversionData?.let {
                    val referrer: String? = it["referrer_af_id"] ?: it["af_referrer_uid"]

                    referrer?.let { ref ->
                        userService.referrer = ref.toInt()
                    }
                }
            }

            fun onInstallConversionFailure(p0: String?) {

            }
        }

        AppsFlyerLib.getInstance().registerConversionListener(this, conversionListener)

        createNotificationChannel(this)
        initEmojiCompat()
    }

    /**
     * Sets up EmojiCompat to load its emoji font through a downloadable-font provider request,
     * using the certificate array from resources to verify the provider. EmojiCompat.init must run
     * before emoji-aware views rely on it.
     */
    private fun initEmojiCompat() {
        val config: EmojiCompat.Config = FontRequestEmojiCompatConfig(
                this,
                FontRequest(
                        "com.example.fontprovider",
                        "com.example",
                        "emoji compat Font Query",
                        R.array.com_google_android_gms_fonts_certs
                )
        )
        EmojiCompat.init(config)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Runs each time the whole app returns to the foreground: it logs a launch event and sends
        // an analytics event. Moving between the app's own activities does not count as a return.
        logService.saveEventLog(EventLogType.APP_LAUNCH, "")
        AnalyticsService.trackEvent(AnalyticsService.EventType.ApplicationDidBecomeActive, applicationContext)
        foreground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Pending event logs, including the launch logged on resume, are flushed once the app
        // leaves the foreground.
        logService.flushEventLogs()
        foreground = false
    }
}
