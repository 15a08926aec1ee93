/*
 * Holds the challenge screen's player search results and friends list, both empty unless supplied.
 */
package se.raltelin.primetime.game.challenge.search

import se.raltelin.primetime.game.challenge.ChallengeFriendsItem
import se.raltelin.primetime.game.challenge.PlayerItem

internal data class ChallengeScreenData(
        val searchResults: List<PlayerItem> = emptyList(),
        val friends: List<ChallengeFriendsItem> = emptyList()
)
