/*
 * Maps a lifeline overview model into screen data. The count becomes an "x"-prefixed label. A
 * retention reward of type LIFELINE, if present, is listed first, followed by each purchase option
 * converted by its type. The first in-app purchase option supplies the premium dialog text.
 */
package se.raltelin.primetime.game.lifeline

import se.raltelin.primetime.models.LifelineOverviewModel
import se.raltelin.primetime.models.PurchaseOptionModel
import se.raltelin.primetime.models.PurchaseType
import se.raltelin.primetime.models.RetentionRewardType

/**
 * For example, lifelines 3 yields the label "x3"; the number is printed unchanged, so a negative
 * count also appears after the "x".
 */
fun LifelineOverviewModel.toLifelineScreenData(
    lifelines: Int
) = LifelineScreenData(
    "x$lifelines",
    rewardItemOrEmpty() + purchaseOptions(),
    premiumText()
)

private fun LifelineOverviewModel.premiumText(): PremiumDialogText {
    val inAppPurchases = purchaseOptions.filter { it.type == PurchaseType.IN_APP_PURCHASE }
    // With no in-app purchase option, all three dialog fields are null, but a PremiumDialogText is
    // still returned.
    val productInfo = inAppPurchases.firstOrNull()
    return PremiumDialogText(
        productInfo?.buttonText,
        productInfo?.headerText,
        productInfo?.preambleText
    )
}

private fun LifelineOverviewModel.purchaseOptions() =
    purchaseOptions.flatMap { purchaseOptionModel ->
        when (purchaseOptionModel.type) {
            PurchaseType.IN_APP_PURCHASE -> purchaseOptionModel.toInAppPurchase()
            PurchaseType.INVITE_FRIEND -> listOf(LifelineOptionData.InviteFriend)
            // Unknown types map to an empty list, so flatMap drops them from the options.
            PurchaseType.UNKNOWN -> listOf()
        }
    }

private fun PurchaseOptionModel.toInAppPurchase(): List<LifelineOptionData.InAppPurchase> {
    val purchases = purchaseProducts
    return if (purchases != null) {
        listOf(LifelineOptionData.InAppPurchase(purchases))
    } else {
        listOf()
    }
}

private fun LifelineOverviewModel.rewardItemOrEmpty(): List<LifelineOptionData.RetentionReward> {
    return if (retentionReward?.type == RetentionRewardType.LIFELINE) {
        listOf(LifelineOptionData.RetentionReward(this.retentionReward))
    } else emptyList()
}
