/*
 * An immutable holder of five integers; equality and copy cover all of them.
 */
package se.raltelin.primetime.models

data class AnswerQuestionResponse(val correctAnswer: Int, val answers1: Int, val answers2: Int, val answers3: Int, val trophies: Int)
