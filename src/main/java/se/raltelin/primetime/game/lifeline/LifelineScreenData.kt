/*
 * Holds one screen's lifeline count label, selectable options and premium dialog text.
 */
package se.raltelin.primetime.game.lifeline

data class LifelineScreenData(
    val lifelines: String,
    val options: List<LifelineOptionData>,
    val premiumDialogText: PremiumDialogText?
)
