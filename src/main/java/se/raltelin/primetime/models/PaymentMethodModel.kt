/*
 * Serializable payment method: a numeric id plus its settings.
 */
package se.raltelin.primetime.models

import java.io.Serializable

data class PaymentMethodModel(
    val id: Int,
    val settings: PaymentMethodSettingsModel
) : Serializable
