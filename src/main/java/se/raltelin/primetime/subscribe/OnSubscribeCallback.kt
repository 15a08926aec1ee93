/*
 * Receives the outcome of a subscribe attempt: the joined room service, the subscriber and
 * renderer on success, or a timeout, no active stream or an error.
 */
package se.raltelin.primetime.subscribe

import com.brameren.express.ExpressSubscriber
import com.brameren.pcast.Renderer
import com.brameren.room.RoomService

import se.raltelin.primetime.SubscribeException

interface OnSubscribeCallback {
    fun onJoinChannelSuccess(roomService: RoomService?)
    fun onSubscribeSuccess(subscriber: ExpressSubscriber?, renderer: Renderer?)
    fun onTimeout()
    fun onNoActiveStream()
    fun onError(error: SubscribeException?)
}
