/*
 * Models the four kinds of rows in the challenge list. The adapter picks a layout from the subtype
 * and diffs rows by these values.
 */
package se.raltelin.primetime.game.challenge

import androidx.annotation.StringRes

sealed class ChallengeFriendsItem {

    data class Title(
        @StringRes val title: Int,
        val darkBackground: Boolean = true
    ) : ChallengeFriendsItem()

    data class Player(val playerItem: PlayerItem) : ChallengeFriendsItem()

    object PhoneBook : ChallengeFriendsItem()
    object InviteFriends : ChallengeFriendsItem()
}
