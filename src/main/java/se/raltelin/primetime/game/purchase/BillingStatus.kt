/*
 * Sealed base for the events statusRelay sends about billing outcomes.
 */
package se.raltelin.primetime.game.purchase

sealed class BillingStatus
