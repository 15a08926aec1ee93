/*
 * Sent on statusRelay when the user cancels a purchase flow.
 */
package se.raltelin.primetime.game.purchase

object PurchaseCanceled : BillingStatus()
