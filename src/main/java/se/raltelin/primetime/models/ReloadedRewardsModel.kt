/*
 * Holder for a rewards list; lastItem and quizOfTheResult default to null.
 */
package se.raltelin.primetime.models

data class ReloadedRewardsModel(val exchangeableTrophies: Int, val lastItem: Int? = null, val quizOfTheResult: Boolean? = null, val rewardsList: List<RewardFragmentModel>?)
