/*
 * Sealed set of option kinds the lifeline screen renders, so a when over them can be exhaustive.
 * InviteFriend is a single object with no data.
 */
package se.raltelin.primetime.game.lifeline

import se.raltelin.primetime.models.PurchaseProductModel
import se.raltelin.primetime.models.RetentionRewardModel

sealed class LifelineOptionData {

    data class RetentionReward(
        val reward: RetentionRewardModel
    ) : LifelineOptionData()

    data class InAppPurchase(
        val purchaseProduct: List<PurchaseProductModel>
    ) : LifelineOptionData()

    object InviteFriend : LifelineOptionData()
}
