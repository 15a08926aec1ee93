/*
 * Names three game states; NotSet comes first, with ordinal zero.
 */
package se.raltelin.primetime.game

enum class GameStates
{
    NotSet,
    Lobby,
    Round
}
