/*
 * Carries a billing response code and debug message as a BillingStatus.
 */
package se.raltelin.primetime.game.purchase

data class BillingError(val responseCode: Int, val debugMessage: String) : BillingStatus()
