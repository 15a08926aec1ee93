package se.raltelin.primetime.services

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import se.raltelin.primetime.BuildConfig

/**
 * App-level analytics events, sent to Firebase Analytics under the event type's name.
 */
object AnalyticsService {
    enum class EventType {
        ApplicationDidBecomeActive
    }

    fun trackEvent(type: EventType, context: Context) {
        if (BuildConfig.EnableFirebase) {
            FirebaseAnalytics.getInstance(context).logEvent(type.name, null)
        }
    }
}
