/*
 * Closed set of game signals: object variants carry no data, the others carry a lifeline count, a
 * question number or a game id.
 */
package se.raltelin.primetime.game

sealed class GameEvent
{
    object ShowLobby : GameEvent()
    object SignOut : GameEvent()
    object ClientFailedAnswer : GameEvent()
    class TrackEventLifelineUsed(val lifelines: Int) : GameEvent()
    class TrackEventAnsweredFirstQuestion(val questionNumber: Int) : GameEvent()
    data class ShowRoundFragment(val gameId: Int) : GameEvent()
    object ShowVideoTimeout : GameEvent()
    object HideError : GameEvent()
    object ShowUpdateAlert : GameEvent()
}
