/*
 * Lists the states a challenge button can show.
 */
package se.raltelin.primetime.models

enum class ChallengeButtonState {
    CHALLENGE,
    PLAYING,
    SENT
}
