/*
 * Lets a lobby card fill itself from a Card, with an optional view model for clicks.
 */
package se.raltelin.primetime.game.lobby.cards

import se.raltelin.primetime.game.lobby.LobbyViewModel
import se.raltelin.primetime.models.Card
import se.raltelin.primetime.services.RestService

interface ICard {
    fun configData(card: Card, restService: RestService, viewModel: LobbyViewModel? = null)
}
