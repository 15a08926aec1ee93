/*
 * Closed set of events: list-loading events carry their results as data classes, while signals
 * without a payload are singleton objects compared by identity.
 */
package se.raltelin.primetime.game.challenge

sealed class ChallengeEvent {
    data class LoadContacts(val contacts: List<PlayerItem>) : ChallengeEvent()

    object CloseScreen : ChallengeEvent()

    object Error : ChallengeEvent()

    data class LoadFriends(val friends: List<ChallengeFriendsItem>) : ChallengeEvent()

    data class LoadSearchResults(val searchResults: List<PlayerItem>) : ChallengeEvent()

    object NoFriends : ChallengeEvent()

    object ClearSearch : ChallengeEvent()
}
