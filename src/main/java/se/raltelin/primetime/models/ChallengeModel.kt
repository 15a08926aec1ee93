/*
 * Holds one challenge between a user and a challenged player: its request state, both results, the
 * deciding question with each side's answer, and the outcome.
 */
package se.raltelin.primetime.models

data class ChallengeModel(
        val gameId: Int?,
        val user: UserModel?,
        val challenged: UserModel?,
        val state: ChallengeRequestState,
        val userResult: Int,
        val challengedResult: Int,
        val decisiveQuestion: QuestionOfTheDayModel?,
        val decisiveChallengedAnswer: Int?,
        val decisiveUserAnswer: Int?,
        val resultStatus: ChallengeResultStatus?)
