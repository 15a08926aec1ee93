/*
 * Purchase option of a given type with optional products and texts; trophies defaults to null, and
 * the mutable exchanged flag defaults to false.
 */
package se.raltelin.primetime.models

data class PurchaseOptionModel(
    val type: PurchaseType,
    val purchaseProducts: List<PurchaseProductModel>?,
    val headerText: String?,
    val preambleText: String?,
    val buttonText: String?,
    val inGameButtonText: String?,
    val purchaseHeaderText: String?,
    val purchasepreambleText: String?,
    val trophies: Int? = null,
    var exchanged: Boolean = false
)
