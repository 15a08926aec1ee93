/*
 * Holds one trophy purchase option: display texts, a trophy count and a nullable list of products.
 */
package se.raltelin.primetime.models

/**
 * Only sectionTitle, description and exchanged are var, so they can change after construction.
 */
data class TrophyPurchaseOptionModel(
        val preamble: String? = null,
        val title: String? = null,
        var sectionTitle: String? = null,
        var description: String? = null,
        val trophies: Int? = null,
        val trophyPurchaseProducts: List<TrophyPurchaseProductModel>? = null,
        var exchanged: Boolean = false
)
