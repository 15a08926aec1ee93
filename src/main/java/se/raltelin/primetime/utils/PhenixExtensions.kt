/*
 * Adapts PCast callbacks to Kotlin: a suspend wait that resumes once PCastExpress reports online,
 * and log collection that forwards the message string.
 */
package se.raltelin.primetime.utils

import com.brameren.express.PCastExpress
import com.brameren.pcast.PCast

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun PCastExpress.waitForOnline() { suspendCoroutine<Unit> { continuation ->
    this.waitForOnline(object : PCastExpress.WaitForOnlineCallback {
        override fun onEvent() {
            continuation.resume(Unit)
        }
    })
} }

fun PCast.collectLogs(onCollected: (String) -> Unit) {
    this.collectLogMessages { _, _, messages ->
        onCollected(messages!!)
    }
}
