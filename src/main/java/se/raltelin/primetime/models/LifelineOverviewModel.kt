/*
 * Bundles the user, their purchase options and an optional retention reward.
 */
package se.raltelin.primetime.models

data class LifelineOverviewModel(
        val user: UserModel,
        val purchaseOptions: List<PurchaseOptionModel>,
        val retentionReward: RetentionRewardModel?
)
