/*
 * A BillingStatus singleton with no data, used for subscription acknowledgement.
 */
package se.raltelin.primetime.game.purchase

object SubscriptionAcknowledged : BillingStatus()
