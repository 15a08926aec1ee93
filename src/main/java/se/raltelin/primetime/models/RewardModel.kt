/*
 * Holds one reward card's data and two extension functions that drive its notification badge.
 * getNotificationText picks what the badge shows: the claimable amount, a "soon there" resource
 * once progress passes a threshold, or "0". isNotificationVisible decides whether the badge
 * appears, using the same threshold rule for claim buttons. The 40/60/80% rule is written out in
 * both functions, so changing it in one place means changing it in the other.
 */
package se.raltelin.primetime.models

import se.raltelin.primetime.R

data class RewardModel (val preamble: String? = null, val title: String? = null, val sectionTitle: String? = null, val description: String? = null, val cardType: RewardCardType? = null, val value: Int? = null, val comparisonValue: Int? = null, val claimable: Boolean? = null, val image: String? = null, val linkUrl: String? = null, val buttonText: String? = null, val buttonAction: RewardButtonAction? = null, val claimableRewardAmount: Int? = null, val imageType: RewardImageType? = null, val unlockedLatest: Boolean? = null, val active: Boolean? = null, val question: QuestionOfTheDayModel? = null, val questions: List<QuestionOfTheDayModel>? = null, val id: Int, val state: RewardStateType, var nextQuestionDate: String?, var answers1 : Int, var answers2: Int, var answers3: Int)

/**
 * The second value is a string resource id, and 0 means the text in the first value should be used
 * instead.
 */
fun RewardModel.getNotificationText(): Pair<String?, Int> { // string, resource
    // if we got claimableRewardAmount => Use that
    if (this.claimableRewardAmount != null && this.claimableRewardAmount > 0) {
        return Pair(this.claimableRewardAmount.toString(), 0)
    }
    else if (value != null && comparisonValue != null && value > 0 && comparisonValue > 0 ){
        // required progress share grows with the target: 40%, 60% or 80%
        val percent = if(comparisonValue < 4) 0.4 else (if (comparisonValue < 11) 0.6 else 0.8)
        // The division is done in Double so it isn't cut down to whole numbers. For example, value
        // 7 and comparisonValue 10 give a threshold of 0.6, and 0.7 is at least 0.6, so the
        // resource is returned.
        if(value/comparisonValue.toDouble() >= percent) {
            return Pair(null, R.string.soon_there)
        }
        else {
            return Pair("0", 0)
        }
    }

    return Pair("0", 0)
}

fun RewardModel.isNotificationVisible(): Boolean {
    // && binds tighter than ||, so the inner group is (inactive, claimable and amount above 0) or
    // unlockedLatest, and that result is then combined with claimable == false.
    if ((this.active == false && this.claimable == true && this.claimableRewardAmount != null && this.claimableRewardAmount > 0 || this.unlockedLatest == true) && this.claimable == false) {
        return false
    }
    else if (this.buttonAction == RewardButtonAction.HIDDEN) {
        return false
    }
    else if (this.buttonAction == RewardButtonAction.CLAIM_REWARD) {
        if (this.claimableRewardAmount != null && this.claimableRewardAmount > 0) {
            return true
        }
        else if (value != null && comparisonValue != null && value > 0 && comparisonValue > 0 ){
            val percent = if(comparisonValue < 4) 0.4 else (if (comparisonValue < 11) 0.6 else 0.8)
            val percentNumber = value / comparisonValue.toDouble()
            // The upper bound leaves out finished progress. For example, 10 of 10 gives 1.0 and
            // returns false.
            return (percentNumber >= percent) && (percentNumber < 1)
        }
    }

    // Other button actions, a null action, and claim rewards without usable numbers all end up
    // here.
    return false
}
