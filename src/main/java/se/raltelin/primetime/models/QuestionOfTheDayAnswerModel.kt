/*
 * Immutable value with three required answer integers and nullable extras.
 */
package se.raltelin.primetime.models

data class QuestionOfTheDayAnswerModel(
    val correctAnswer: Int? = null,
    val answer: Int?,
    val answer1: Int,
    val answer2: Int,
    val answer3: Int,
    val trophies : Int?
)
