package se.raltelin.primetime.models

/**
 * Model representing the Subscription Information.
 *
 * @param header Header text, "VIP" by default.
 * @param preamble Preamble text, "VIP text" by default.
 */
data class SubscriptionModel(
    val header: String? = "VIP",
    val preamble: String? = "VIP text"
)
