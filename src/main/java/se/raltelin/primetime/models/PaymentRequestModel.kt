/*
 * Payment request data keyed by method id; its mutable status starts at NotSet until set.
 */
package se.raltelin.primetime.models

data class PaymentRequestModel(
    val paymentMethodId: Int,
    val recipientClearing: String?,
    val recipient: String?,
    val streetName: String?,
    val postalCode: String?,
    val cityName: String?,
    var status: PaymentRequestResponseStatus = PaymentRequestResponseStatus.NotSet
)
