/*
 * Holds one purchasable product's identifier, display title, button label and optional subtype.
 */
package se.raltelin.primetime.game.purchase

import se.raltelin.primetime.models.ProductSubType

data class PurchaseOption(
    val identifier: String,
    val title: String,
    val buttonText: String,
    val productSubType: ProductSubType?,
)
