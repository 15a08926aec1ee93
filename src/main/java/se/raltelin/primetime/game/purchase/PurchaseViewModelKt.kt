/*
 * Maps a product model to a display option whose button text is the price followed by the
 * decoration icon, with either part treated as empty when null.
 */
@file:JvmName("PurchaseViewModelKt")

package se.raltelin.primetime.game.purchase

import se.raltelin.primetime.models.PurchaseProductModel

fun PurchaseProductModel.toPurchaseOption(price: String?): PurchaseOption = PurchaseOption(
    identifier = identifier,
    title = title,
    buttonText = (price ?: "") + (decorationIcon ?: ""),
    productSubType = productSubType
)
