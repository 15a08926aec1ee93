/*
 * Carries one event: id, type and numeric user id, plus nullable payloads such as challenge,
 * retention reward, user and message, which defaults to null.
 */
package se.raltelin.primetime.models

data class EventModel(
        val id: String,
        val type: EventType,
        val challenge: ChallengeModel?,
        val userId: Int,
        val retentionReward: RetentionRewardModel?,
        val user: UserModel?,
        val identifier: String?,
        val challengeRequest: ChallengeRequestModel?,
        val message: String? = null,
        val reference: Int?
)
