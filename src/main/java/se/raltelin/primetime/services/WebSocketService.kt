/*
 * Keeps one authenticated OkHttp WebSocket open for a device and reconnects it after unplanned
 * closes. start replaces any current socket and builds a Listener from the callbacks set at that
 * moment. It also gives the Listener an onClosed hook that restarts the connection one second
 * later, but only while the closed socket is still the current one. start, stop and that check all
 * lock on this service.
 */
package se.raltelin.primetime.services

import com.google.gson.GsonBuilder

import java.util.Timer

import kotlin.concurrent.timerTask

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import se.raltelin.primetime.models.CardParent
import se.raltelin.primetime.models.CardParentDeserializer
import se.raltelin.primetime.models.DeviceModel
import se.raltelin.primetime.models.MessageModel

import timber.log.Timber

class WebSocketService {

    private var webSocket: WebSocket? = null
    private val client = OkHttpClient.Builder()
        .retryOnConnectionFailure(false)
        .build()

    var isRunning = false
    var endpoint: String? = null

    var onMessageReceived: ((MessageModel) -> Unit)? = null
    var onStateChanged: ((Boolean) -> Unit)? = null
    var onUnauthenticated: (() -> Unit)? = null

    /**
     * Set the callbacks before calling this, because the Listener copies them here and later
     * changes reach only the next connection. With a null device the call just stops the current
     * socket and leaves isRunning false.
     */
    @Synchronized
    fun start(device: DeviceModel?, endpoint: String) {
        stop()

        device?.let {
            isRunning = true

            this.endpoint = endpoint

            val request = Request.Builder().url(endpoint)
                .addHeader("Authorization", "BASIC ${it.id}:${it.accessToken}")
                .build()

            val listener = Listener(onStateChanged, onUnauthenticated, onMessageReceived)

            // Reconnect after a second, unless the socket has since been replaced or stopped
            listener.onClosed = { ws ->
                val timer = Timer()
                timer.schedule(timerTask {
                    // Cancelling the timer after its single run ends its background thread.
                    timer.cancel()
                    synchronized(this@WebSocketService) {
                        // stop sets webSocket to null and a newer start replaces it, so a stale
                        // socket fails this check and no second connection is opened.
                        if (ws != null && ws == webSocket) {
                            this@WebSocketService.start(it, endpoint)
                        }
                    }
                }, 1000)
            }

            // Stored while the lock is held, so a reconnect check on the timer thread waits for
            // this assignment before comparing.
            webSocket = client.newWebSocket(request, listener)
        }
    }

    @Synchronized
    fun stop() {
        isRunning = false

        if (webSocket != null) {
            webSocket?.apply {
                // Listener.onClosed ignores code 1000, so a deliberate stop never schedules a
                // reconnect.
                close(1000, "Normal close")
            }

            webSocket = null
        }
    }

    /**
     * Drops the message when no socket is held.
     */
    fun send(message: String) {
        webSocket?.send(message)
    }

    private class Listener(
        private val onStateChanged: ((Boolean) -> Unit)?,
        private val onUnauthenticated: (() -> Unit)?,
        private val onMessageReceived: ((MessageModel) -> Unit)?
    ) : WebSocketListener() {
        /**
         * Set by start and run at most once, since closed clears it after use.
         */
        var onClosed: ((WebSocket?) -> Unit)? = null

        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)

            onStateChanged?.invoke(true)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)

            // A 1000 close is treated as intentional, so no state callback fires and no reconnect
            // is scheduled.
            if (code != 1000) {
                closed(webSocket)
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)

            // A 401 on the handshake only reports the rejected credentials and schedules no
            // reconnect; any other failure goes through closed and reconnects.
            if (response?.code == 401) {
                onUnauthenticated?.invoke()
            }
            else {
                closed(webSocket)
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)

            // LOBBY messages carry the lobby's cards, which only the card deserializer tells apart.
            val message = GsonBuilder().registerTypeAdapter(CardParent::class.java, CardParentDeserializer()).create().fromJson(text, MessageModel::class.java)

            Timber.v("onMessage: ${message.messageType}")

            this.onMessageReceived?.invoke(message)
        }

        /**
         * Reports the disconnect, cancels the socket and hands it to the reconnect hook.
         */
        fun closed(webSocket: WebSocket?) {
            onStateChanged?.invoke(false)

            webSocket?.cancel()

            this.onClosed?.apply {
                invoke(webSocket)
            }

            // Clearing the hook keeps a second close or failure event on this listener from
            // scheduling another reconnect.
            this.onClosed = null
        }
    }
}
