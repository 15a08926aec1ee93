/*
 * Models game UI events as a sealed hierarchy, so a `when` over EventUi can be exhaustive;
 * payload-free events are singleton objects, while the others are data classes carrying usernames,
 * streak counts or reward numbers.
 */
package se.raltelin.primetime.game

import se.raltelin.primetime.models.RetentionRewardType

sealed class EventUi {
    object OpenChallenges : EventUi()
    object ChallengeSent : EventUi()
    data class ChallengePlayingWithAnother(val username: String) : EventUi()
    data class ChallengeAccepted(val username: String) : EventUi()
    /**
     * username defaults to null, so a decline can be sent without naming anyone.
     */
    data class ChallengeDeclined(val username: String? = null) : EventUi()
    data class ChallengeReceived(val username: String?) : EventUi()
    /**
     * rewardType falls back to NOT_SET when the caller gives no reward type.
     */
    data class UpdateStreak(
        val streak: Int?,
        val bestStreak: Int?,
        val receiveTrophy: Boolean,
        val rewardType: RetentionRewardType = RetentionRewardType.NOT_SET
    ) : EventUi()
    data class RewardAvailable(val message: String?, val trophies: Int?) : EventUi()
    data class RewardLifeline(val reward: Int, val daysPlayed: Int) : EventUi()
    data class UpdateRewardLifeline(val reward: Int, val daysPlayed: Int, val daysRequired: Int) : EventUi()
    object LifelineReceived : EventUi()
    object UpdateLobby : EventUi()
}
