/*
 * Describes one gift, its kind and what triggers it; both counts are optional.
 */
package se.raltelin.primetime.models

data class GiftModel(
    val identifier:         String,
    val type:               GiftType,
    val triggerType:        GiftTriggerType,
    val tapCount:           Int?,
    val lifelineCount:      Int?
)
