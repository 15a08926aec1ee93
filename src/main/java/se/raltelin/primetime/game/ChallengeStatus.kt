/*
 * Four challenge states: unavailable, waiting, playing a named opponent, or available with a
 * request count.
 */
package se.raltelin.primetime.game

internal sealed class ChallengeStatus {
    object Unavailable : ChallengeStatus()
    object Waiting : ChallengeStatus()
    data class Playing(val name: String) : ChallengeStatus()
    data class Available(val requests: Int) : ChallengeStatus()
}
