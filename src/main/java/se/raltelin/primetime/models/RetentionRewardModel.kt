/*
 * Holder pairing a retention reward type with integer day counts and reward; only bestStreak is
 * nullable.
 */
package se.raltelin.primetime.models

data class RetentionRewardModel(val type: RetentionRewardType,
                                val daysPlayed: Int,
                                val daysRequired: Int,
                                val reward: Int,
                                val bestStreak: Int?)
