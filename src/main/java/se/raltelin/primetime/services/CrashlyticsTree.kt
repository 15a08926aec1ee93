/*
 * Timber tree that sends messages of Info priority or higher to the Crashlytics log, and records
 * messages of Error priority or higher as non-fatal exceptions.
 */
package se.raltelin.primetime.services

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

/**
 * Forward Timber.log to Firebase
 */
class CrashlyticsTree: Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        if (priority >= Log.INFO) {
            crashlytics.log(message)
        }
        // At Error and above, the real throwable is recorded when present; otherwise the message
        // is wrapped in a new Throwable so the error still appears as an exception.
        if (t != null && priority >= Log.ERROR) {
            crashlytics.recordException(t)
        } else if (priority >= Log.ERROR)  {
            crashlytics.recordException(Throwable(message))
        }
    }
}
