/*
 * Holds wallet amounts as strings plus a payout flag; every field is required.
 */
package se.raltelin.primetime.models

data class WalletModel(
        val amount: String,
        val amountOutstanding: String,
        val canPayout: Boolean)
