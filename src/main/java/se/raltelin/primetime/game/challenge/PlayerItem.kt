/*
 * Holds one row of the challenge list: an opponent's data, the optional result label and color,
 * contact name, and challenge state.
 */
package se.raltelin.primetime.game.challenge

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import se.raltelin.primetime.models.ChallengeRequestState

@Parcelize
data class PlayerItem(
    val id: String,
    val name: String,
    val avatarUrl: String? = null,
    val results: Pair<String, Int>? = null,
    val realName: String? = null,
    val status: ChallengeRequestState,
    val identifier: String?
) : Parcelable
