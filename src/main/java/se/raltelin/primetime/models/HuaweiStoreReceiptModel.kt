/*
 * Holds one store purchase receipt: package, product, purchase token, product type, order id,
 * purchase time, renewal flag and state.
 */
package se.raltelin.primetime.models

data class HuaweiStoreReceiptModel(
        val PackageName: String,
        val ProductId: String,
        val PurchaseToken: String,
        val PurchaseProductType: ProductType,
        val OrderId: String,
        val PurchaseTime: Long,
        val AutoRenewing: Boolean,
        val PurchaseState: Int
)
