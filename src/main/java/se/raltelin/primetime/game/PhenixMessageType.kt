/*
 * The codes are plain constructor parameters, not properties, so they cannot be read back.
 */
package se.raltelin.primetime.game

enum class PhenixMessageType(type : Int)
{
    QUESTION(200),
    QUESTION_RESULT(400),
    SHOW_WINNERS(800),
    HIDE_WINNERS(900),
    GAME_ENDED(1000)
}
