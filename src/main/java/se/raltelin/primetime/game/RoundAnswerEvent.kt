/*
 * Two answer outcomes for a round, each carrying the result, a game-ended flag, a lifeline count,
 * an identifier and a message.
 */
package se.raltelin.primetime.game

import java.util.UUID

import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.QuestionResultModel

sealed class RoundAnswerEvent
{
     // answer is nullable here, unlike in Show, and there is no canUseLifeline flag.
     data class ShowElimination(val result: QuestionResultModel, val answer: Int?, val gameEnded: Boolean, val lifelines: Int, val identifier: UUID, val messageModel: MessageModel) : RoundAnswerEvent()
     data class Show(val result: QuestionResultModel, val answer: Int, val gameEnded: Boolean,  val canUseLifeline: Boolean,  val lifelines: Int, val identifier: UUID, val messageModel: MessageModel) : RoundAnswerEvent()
}
