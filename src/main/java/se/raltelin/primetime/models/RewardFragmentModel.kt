/*
 * Carries the data for one reward card: texts, image, button and notification settings, comparison
 * values, questions, state and answer counts.
 */
package se.raltelin.primetime.models

/**
 * Only questions and answers1 to answers3 are var, and changing them after construction also
 * changes equals and hashCode results.
 */
data class RewardFragmentModel(
    val id: Int,
    val cardType: RewardCardType,
    val title: String?,
    val preamble: String?,
    val sectionTitle: String?,
    val description: String?,
    val image: String?,
    val linkUrl: String?,
    val imageType: RewardImageType?,
    val headerButtonEnabled: Boolean,
    val buttonText: Pair<String?, Int>,
    val buttonEnabled: Boolean,
    val isButtonVisible: Boolean,
    val notificationText: Pair<String?, Int>,
    val isNotificationVisible: Boolean,
    val value: Int,
    val comparisonValue: Int,
    val hasComparisonValue: Boolean,
    val question: QuestionOfTheDayModel?,
    var questions: List<QuestionOfTheDayModel>?,
    val state: RewardStateType,
    val nextQuestionDate: String?,
    val claimableRewardAmount: Int,
    var answers1: Int,
    var answers2: Int,
    var answers3: Int
)
