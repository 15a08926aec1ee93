/*
 * Carries the fields of one Google Play purchase receipt; autoRenewing and acknowledged may be
 * null.
 */
package se.raltelin.primetime.models

data class GooglePlayStoreReceiptModel(val packageName: String, val productIds: List<String>, val purchaseToken: String, val productType: ProductType, val orderId: String, val purchaseTime: Long, val autoRenewing: Boolean?, val acknowledged: Boolean?, val purchaseState: Int)
