/*
 * Pairs an answer value and a question id with the user who gave it.
 */
package se.raltelin.primetime.models

data class ChallengeOpponentAnswerModel(
        val answer: Int,
        val questionId: Int,
        val user: ThinUserModel
)
