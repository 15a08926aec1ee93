/*
 * Closed set of client events: parameterless signals are singleton objects, while data classes
 * carry a lifeline count, a username or subscription days.
 */
package se.raltelin.primetime.models

sealed class ClientEvent
{
    object ChallengeSent: ClientEvent()
    object LobbyRefresh: ClientEvent()
    object ClosePayments: ClientEvent()
    object SignOut: ClientEvent()
    data class PurchasedLifeline(val lifelines: Int): ClientEvent()
    data class IncreaseLifelines(val lifelines: Int): ClientEvent()
    data class ChallengeAccepted(val username: String): ClientEvent()
    data class ActivatedSubscription(val days: Int): ClientEvent()
}
