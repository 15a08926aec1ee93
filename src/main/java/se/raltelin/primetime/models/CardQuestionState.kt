/*
 * Lists the states a card question can be in.
 */
package se.raltelin.primetime.models

enum class CardQuestionState {
    INITIAL,
    COUNT,
    QUESTION,
    CORRECT_ANSWER,
    WRONG_ANSWER,
    DONE_CORRECT,
    DONE_WRONG
}
