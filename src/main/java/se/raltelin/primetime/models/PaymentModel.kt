/*
 * Wallet plus its payment methods, whose list may be null.
 */
package se.raltelin.primetime.models

data class PaymentModel(
    val wallet: WalletModel,
    val paymentMethods: List<PaymentMethodModel>?
)
