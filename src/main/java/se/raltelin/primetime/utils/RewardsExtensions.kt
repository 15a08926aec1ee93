/*
 * Fills in a reward card. One function draws a row of emoji, with played days in black and the
 * remaining days in faint grey. The other builds the card title by picking singular or plural
 * words for the days still required and the reward, then passes them as named arguments to
 * getStringP. Both look up child TextViews by id on the receiver view, so the receiver must
 * contain those ids.
 */
package se.raltelin.primetime.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import se.raltelin.primetime.R
import se.raltelin.primetime.models.RetentionRewardModel

fun View.setEmojiTextViewRewardDays(daysPlayed: Int, daysRemaining: Int) {
    // A negative daysRemaining shows only the played days: played 3 and remaining 2 gives 5 emoji,
    // while played 3 and remaining -1 gives 3.
    val emoji = "\uD83D\uDE0E".repeat(if (daysRemaining < 0) daysPlayed else daysRemaining + daysPlayed)
    val spanColored = SpannableString(emoji)
    val colorBlack = (0xFF000000).toInt()
    // The same black with alpha 0x33, roughly 20% opacity, so days not yet played look faded.
    val colorGrey = (0x33000000).toInt()

    val flags = Spanned.SPAN_INCLUSIVE_INCLUSIVE

    // Each emoji is a surrogate pair, hence two chars per played day
    spanColored.setSpan(ForegroundColorSpan(colorBlack), 0, 2 * daysPlayed, flags)
    // The grey span starts where the black one ends; it is empty when no days remain.
    spanColored.setSpan(ForegroundColorSpan(colorGrey), 2 * daysPlayed, spanColored.length, flags)

    val textView = findViewById<TextView>(R.id.textViewEmoji)
    textView.text = spanColored
}

fun View.setRewardText(rewardModel: RetentionRewardModel) {
    // Days still needed: required 5 with 4 played gives 1, so singular strings replace the number.
    val required = rewardModel.daysRequired - rewardModel.daysPlayed
    val daysRequired: String
    val days: String

    if (required == 1) {
        daysRequired = context.getString(R.string.retention_reward_days_reqired_singular)
        days = context.getString(R.string.retention_reward_days_singular)
    } else {
        daysRequired = required.toString()
        days = context.getString(R.string.retention_reward_days_plural)
    }

    val reward: String
    val rewardUnit: String

    // A reward of exactly 1 is written with the singular word rather than the digit.
    if (rewardModel.reward == 1) {
        reward = context.getString(R.string.retention_reward_reward_singular)
        rewardUnit = context.getString(R.string.retention_reward_reward_unit_singular)
    } else {
        reward = rewardModel.reward.toString()
        rewardUnit = context.getString(R.string.retention_reward_reward_unit_plural)
    }

    val titleTextView = findViewById<TextView>(R.id.textViewTitle)
    titleTextView.text = titleTextView.context.getStringP(
        R.string.retention_reward_card_header,
        "daysRequired" to daysRequired,
        "days" to days,
        "reward" to reward,
        "rewardUnit" to rewardUnit
    )
}
