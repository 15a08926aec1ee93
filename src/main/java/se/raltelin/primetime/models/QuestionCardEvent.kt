/*
 * Events for a question card, sealed so that a when over them can be exhaustive; Answer carries
 * the chosen answer with its AnswerQuestionResponse.
 */
package se.raltelin.primetime.models

sealed class QuestionCardEvent
{
  data class Initial(val id: Int? = null) : QuestionCardEvent()
  data class Question(val id: Int? = null) : QuestionCardEvent()
  data class Answer(val answer: Int, val answers: AnswerQuestionResponse, val initialLoad: Boolean = false, val inactive: Boolean = false) : QuestionCardEvent()
  data class Count(val id: Int? = null) : QuestionCardEvent()
  data class Done(val correct: Boolean, val popUp: Boolean = false) : QuestionCardEvent()
}
