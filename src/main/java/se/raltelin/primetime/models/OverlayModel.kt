/*
 * Pairs an overlay's kind with an optional purchase option or link.
 */
package se.raltelin.primetime.models

data class OverlayModel(
    val type: OverlayType,

    val purchaseOption: PurchaseOptionModel?,

    val link: LinkModel?
)
