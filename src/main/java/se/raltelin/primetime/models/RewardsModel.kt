/*
 * Holds an optional trophy count, a reward list and two quiz-of-the-day rewards.
 */
package se.raltelin.primetime.models

data class RewardsModel(
        val exchangeableTrophies: Int? = null,
        val rewards: List<RewardModel>? = null,
        val quizOfTheDay: RewardModel? = null,
        val quizOfTheDayResult: RewardModel? = null
)
