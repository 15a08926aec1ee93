/*
 * Closed set of three button actions, so an exhaustive when must handle each; only Accept and
 * Reject carry a nullable identifier.
 */
package se.raltelin.primetime.game.challenge

sealed class ChallengeButtonAction {
    data class Accept(
        val id: String,
        val name: String,
        val identifier: String?,
    ) : ChallengeButtonAction()

    data class Challenge(
        val id: String,
        val name: String,
    ) : ChallengeButtonAction()

    data class Reject(
        val id: String,
        val name: String,
        val identifier: String?,
    ) : ChallengeButtonAction()
}
