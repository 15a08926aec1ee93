/*
 * Holds one statistics page; only topListFormatted is a var, so its PlayerScoreItem list can be
 * set after construction.
 */
package se.raltelin.primetime.models

import se.raltelin.primetime.game.highscore.PlayerScoreItem

data class StatisticsModelV21(
    val title: String? = null,
    val statistics: List<StatisticsObject>? = null,
    val pageType: Int? = null,
    val chartType: Int? = null,
    val lastEvent: StatisticsMainPage? = null,
    val topList: List<UserModel>? = null,
    var topListFormatted: List<PlayerScoreItem>? = null
) {
}
