/*
 * Holds a finished challenge as seen from one side: both players, both scores, the deciding
 * question with both answers, and the outcome.
 */
package se.raltelin.primetime.models

data class ChallengeResultView(
        val user: UserModel,
        val opponent: UserModel,
        val score: Int,
        val opponentScore: Int,
        val decisiveQuestion: QuestionOfTheDayModel?,
        val decisiveAnswer: Int,
        val decisiveOpponentAnswer: Int,
        val resultType: ChallengeResultStatus)
