/*
 * Describes one purchasable product: button texts and an integer exchange rate, all nullable.
 */
package se.raltelin.primetime.models

data class TrophyPurchaseProductModel(
        val identifier: String? = null,
        val buttonText: String? = null,
        val buttonDecoration: String? = null,
        val exchangeRate: Int? = null
)
