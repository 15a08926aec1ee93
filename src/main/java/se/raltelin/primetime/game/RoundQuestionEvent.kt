/*
 * The closed set of events that drive a round's question display: show a question or elimination
 * question, deliver an opponent's answer, remove the current question, or enable answers.
 */
package se.raltelin.primetime.game

import se.raltelin.primetime.models.ChallengeOpponentAnswerModel
import se.raltelin.primetime.models.QuestionOfTheDayModel

sealed class RoundQuestionEvent {
    /**
     * Because completion is a lambda, two otherwise equal Show events compare unequal unless they
     * share the same function instance.
     */
    data class Show(val question: QuestionOfTheDayModel, val canAnswer: Boolean, val presentationTimeOffset: Double, val completion: () -> Unit): RoundQuestionEvent()
    data class ShowElimination(val question: QuestionOfTheDayModel, val canAnswer: Boolean, val presentationTimeOffset: Double, val completion: () -> Unit): RoundQuestionEvent()
    data class OpponentAnswer(val opponentAnswer: ChallengeOpponentAnswerModel): RoundQuestionEvent()
    object RemoveCurrentQuestion: RoundQuestionEvent()
    object EnableAnswers: RoundQuestionEvent()
}
