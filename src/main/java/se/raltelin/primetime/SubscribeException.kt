package se.raltelin.primetime

import com.brameren.common.RequestStatus

/**
 * Subscribe exception thrown when failed to join or subscribe to a channel.
 *
 * @property status current request status.
 */
abstract class SubscribeException(val status: RequestStatus) : Exception() {

    /**
     * Exception thrown when failed to join current channel.
     *
     * @property status current request status.
     */
    class JoinChannelException(status: RequestStatus) : SubscribeException(status)

    /**
     * Exception thrown when failed to subscribe to current channel.
     *
     * @property status current request status.
     */
    class SubscribeChannelException(status: RequestStatus) : SubscribeException(status)

    /**
     * Uses the concrete subclass name, e.g. "JoinChannelException{status=…}", so logs show which
     * step failed.
     */
    override fun toString(): String = "${javaClass.simpleName}{status=$status}"
}
