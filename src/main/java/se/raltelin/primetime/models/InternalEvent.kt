/*
 * Lists the two internal event kinds; their declaration order sets each ordinal.
 */
package se.raltelin.primetime.models

enum class InternalEvent {
    LIFELINE_RECEIVED,
    CHALLENGE_STATE_CHANGED
}
