/*
 * Collects event logs in memory and sends them to a remote log endpoint in one batch, and reports
 * named events to Firebase Analytics. saveEventLog only appends to the in-memory list; nothing
 * leaves the device until flushEventLogs runs, which posts the whole list through RestService and
 * then starts a fresh one. The track methods are independent of that list and skip all work when
 * the context is null or the build flag is off.
 */
package se.raltelin.primetime.services

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Date
import se.raltelin.primetime.BuildConfig
import se.raltelin.primetime.models.EventLogModel
import se.raltelin.primetime.models.EventLogType
import se.raltelin.primetime.models.MessageModel
import timber.log.Timber

/**
 * Buffers event logs in memory for a later batch send and wraps Firebase Analytics events, all of
 * them gated on BuildConfig.EnableFirebase.
 */
class LogService(private val configurationService: ConfigurationService, private val restService: RestService, private val deviceService: DeviceService) {

    /**
     * Holds logs that have not yet been flushed; it is replaced rather than cleared, so the list
     * already handed to restService.post is left untouched.
     */
    private var eventLogs: MutableList<EventLogModel> = ArrayList()

    fun flushEventLogs() {
        // Posts only when the remote configuration turns session logging on and at least one log
        // is pending; an empty list is never sent.
        if (configurationService.configurationModel.logSession && eventLogs.size > 0) {
            val logServiceEndpoint = configurationService.configurationModel.logServiceEndpoint
            if (logServiceEndpoint != null) {
                // The timeout is 30 * 1000 = 30000, passed as a Long; the reply is ignored, so a
                // failed post is not retried.
                restService.post<MessageModel>(
                    "saveEventLogs", null, eventLogs, object : TypeToken<MessageModel>() {}.type, logServiceEndpoint, (30 * 1000).toLong()
                ) { t, status, output -> }
            }
        }
        // Pending logs are dropped whether or not they were sent
        eventLogs = ArrayList()
    }

    fun saveEventLog(type: EventLogType, details: String?) {
        // When no device is known yet, the log's device id is null.
        val device = deviceService.device
        val appInfo = Build.MANUFACTURER + " - " + Build.PRODUCT
        val sdkInfo = Build.VERSION.SDK_INT.toString()
        // The timestamp is in seconds with a fraction, e.g. 1500 ms since the epoch gives 1.5; the
        // last field reads like "MANUFACTURER - PRODUCT . API:33".
        val eventLog = EventLogModel("com.example.quiz", "2001916", device?.id, "Android", Date().time / 1000.0, type, details, "$appInfo . API:$sdkInfo")
        Timber.w("EventLog: type=$type details=$details")
        eventLogs.add(eventLog)
    }

    /**
     * Sends the caller's name as the event name, with a single boolean "success" parameter.
     */
    fun trackResponseEvent(context: Context?, name: String, success: Boolean) {
        if (context != null && BuildConfig.EnableFirebase) {
            val bundle = Bundle()
            bundle.putBoolean("success", success)
            FirebaseAnalytics.getInstance(context).logEvent(name, bundle)
        }
    }

    fun trackPageViewEvent(context: Context?, page: String, pageNumber: Int? = null) {
        if (context != null) {
            if (BuildConfig.EnableFirebase) {
                val bundle = Bundle()
                bundle.putString("name", page)
                // The "page" parameter is left out when no page number is given, so the event then
                // carries only "name".
                if (pageNumber != null) {
                    bundle.putInt("page", pageNumber)
                }
                FirebaseAnalytics.getInstance(context).logEvent("page_view", bundle)
            }
        }
    }

    fun trackUniqueEvent(context: Context?, eventName: String) {
        if (context != null && BuildConfig.EnableFirebase) {
            // Sends the event with no parameters.
            FirebaseAnalytics.getInstance(context).logEvent(eventName, null)
        }
    }

    fun trackEventLifelineUsed(activity: Activity?, lifelines: Int) {
        // The Timber line is written even when Firebase reporting is off.
        Timber.i("Event lifeline used: $lifelines")
        // Like the other track methods, this one checks BuildConfig.EnableFirebase.
        if (activity != null && BuildConfig.EnableFirebase) {
            val bundle = Bundle()
            bundle.putInt("lifeline_count", lifelines)
            FirebaseAnalytics.getInstance(activity).logEvent("lifeline_used", bundle)
        }
    }

    fun trackEventAnsweredFirstQuestion(activity: Activity?, questionNumber: Int) {
        // As with lifelines, the Timber line is written before the Firebase check.
        Timber.i("Event first question answered: $questionNumber")

        if (activity != null) {
            if (BuildConfig.EnableFirebase) {
                val bundle = Bundle()
                bundle.putInt("q", questionNumber)
                FirebaseAnalytics.getInstance(activity).logEvent("answered_question", bundle)
            }
        }
    }
}
