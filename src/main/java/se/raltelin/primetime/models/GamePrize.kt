/*
 * Pairs prize texts and an icon with a reward type; every field is mutable.
 */
package se.raltelin.primetime.models

data class GamePrize(
        var prize: String,
        var userPrize: String,
        var icon: String,
        var rewardType: RewardType
)
