/*
 * Builds a shared flow whose emit never suspends: one extra buffer slot drops the oldest value,
 * with optional replay of the latest.
 */
package se.raltelin.primetime.utils

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

fun <T> ConsumableSharedFlow(canReplay: Boolean = false): MutableSharedFlow<T> {
    val replay = if (canReplay) 1 else 0
    return MutableSharedFlow(replay = replay, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
}
