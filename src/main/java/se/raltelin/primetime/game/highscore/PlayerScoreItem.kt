/*
 * Holds one display row: the score is preformatted text and the rank is optional.
 */
package se.raltelin.primetime.game.highscore

data class PlayerScoreItem(
    val avatarUrl: String?,
    val name: String,
    val score: String,
    val rank: Int? = null
)
