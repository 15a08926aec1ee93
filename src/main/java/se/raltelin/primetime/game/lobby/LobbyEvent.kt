/*
 * The events the lobby sends to its UI. Data classes carry a payload, and objects are payload-free
 * singletons, so they are handled by type alone.
 */
package se.raltelin.primetime.game.lobby

import se.raltelin.primetime.models.NavBar
import se.raltelin.primetime.models.UserModel

sealed class LobbyEvent {
    data class LoadNavbar(val model: NavBar?, val user: UserModel?): LobbyEvent()
    data class ChallengeAccepted(val username: String): LobbyEvent()
    data class UpdateChallengeVisibility(val challengesDisabled: Boolean?) : LobbyEvent()
    data class LoadImage(val image: String) : LobbyEvent()
    data class PurchasedLifelines(val lifelines: Int) : LobbyEvent()
    object ChallengeSent : LobbyEvent()
    object Error : LobbyEvent()
    object ClosePayments: LobbyEvent()
    object ActivatedSubscription: LobbyEvent()
}
