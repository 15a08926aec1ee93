/*
 * Data class describing one question with its text, types, points, optional answer options and
 * game details, and a nested QuestionOfTheDayAnswerModel.
 */
package se.raltelin.primetime.models

/**
 * Only correctAnswer and answer are var, and the generated equals and hashCode include them, so
 * changing either moves an instance stored in a hash-based collection.
 */
data class QuestionOfTheDayModel(val id: Int,
                            val number: Int,
                            val description: String,
                            var correctAnswer: Int,
                            val previousQuestionId : Int,
                            val previousQuestionCorrectAnswer : Int,
                            val answerType: AnswerType,
                            val questionType: QuestionType,
                            val points : Int,
                            val answer1: String?,
                            val answer2: String?,
                            val answer3: String?,
                            val lifelineAllowed : Boolean,
                            val usersInGame : Int?,
                            val colorCode : String?,
                            val answerTime : Int?,
                            var answer: QuestionOfTheDayAnswerModel?)
