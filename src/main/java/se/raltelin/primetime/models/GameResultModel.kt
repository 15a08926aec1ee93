/*
 * Holds one game-result entry whose kind is given by type; all other fields are nullable, so any
 * may be absent.
 */
package se.raltelin.primetime.models

data class GameResultModel(
        val type:                   GameResultType,
        val purchaseOption:         PurchaseOptionModel?,
        val challengeResultView:    ChallengeResultView?,
        val challengeRequest:       ChallengeRequestModel?,
        val link:                   LinkModel?,
        val currentUserId:          Int?,
        val retentionReward:        RetentionRewardModel?
)
