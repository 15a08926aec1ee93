/*
 * Immutable holder for a question result: nullable question and flag, plus required integer
 * counts.
 */
package se.raltelin.primetime.models

data class QuestionResultModel(
    val showEndGameCardAfterQuestionResult: Boolean?,
    val question: QuestionOfTheDayModel?,
    val totalAnswers: Int,
    val singleWinnerAllIncorrect: Boolean,
    val answers1: Int,
    val answers2: Int,
    val answers3: Int
)
