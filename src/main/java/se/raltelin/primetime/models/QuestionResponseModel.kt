/*
 * Pairs a question id and answer with a status that defaults to NOT_SET.
 */
package se.raltelin.primetime.models

data class QuestionResponseModel(val questionId: Int,
                                 val answer: Int,
                                 val status: QuestionResponseStatus = QuestionResponseStatus.NOT_SET)
