/*
 * Sent on statusRelay after a purchase has been consumed successfully.
 */
package se.raltelin.primetime.game.purchase

object PurchaseConsumed : BillingStatus()
