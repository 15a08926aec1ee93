/*
 * Mutable payload whose defaults let it be built empty and filled field by field; reference fields
 * start null and numbers start at zero.
 */
package se.raltelin.primetime.game

import se.raltelin.primetime.models.QuestionOfTheDayModel
import se.raltelin.primetime.models.QuestionResultModel
import se.raltelin.primetime.models.WinnersModel

class PhenixMessageData
{
    var messageType: PhenixMessageType? = null
    var question: QuestionOfTheDayModel? = null
    var questionResult: QuestionResultModel? = null
    var serverTimestamp: Long = 0
    var phenixDelay: Float = 0.0f
    var winners: WinnersModel? = null
}
