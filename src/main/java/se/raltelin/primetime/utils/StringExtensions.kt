/*
 * Prepares text for display and sharing. A card's share text has its placeholders filled from the
 * card title or from the weekly chart scores, depending on the card's action. Integers are grouped
 * by thousands with spaces.
 */
package se.raltelin.primetime.utils

import java.text.DecimalFormat

import se.raltelin.primetime.models.Action
import se.raltelin.primetime.models.Card

const val perseveringFaceEmoji = " \uD83D\uDE23"
const val skullEmoji = " \u2620\uFE0F"

/**
 * Returns shareText unchanged when the action has no formatting rule or when the needed values or
 * a "%s" are absent.
 */
fun formatShareString(card: Card): String? {
    if (card.shareText == null) {
        return card.shareText
    }

    if (card.action == Action.WINS || card.action == Action.LIFELINES || card.action === Action.HIGHSCORE
    ) {
        if (card.title != null && card.shareText != null && card.shareText?.contains("%s") == true) {
            return String.format(card.shareText!!, card.title)
        }
    } else if (card.action == Action.WEEKLY_CHART) {
        if (card.weeklyChart?.score != null && card.weeklyChart?.qualifyScore != null && card.shareText != null && card.shareText?.contains("%s") == true) {
            // Score and qualifyScore are passed in that order as strings to the format
            // placeholders.
            return String.format(
                card.shareText!!,
                card.weeklyChart?.score.toString(),
                card.weeklyChart?.qualifyScore.toString()
            )
        }
    }

    return card.shareText
}

/**
 * Groups with the default locale's separator; where that is a comma it becomes a space, so 1234567
 * gives "1 234 567".
 */
fun formatLargeInt(number: Int): String {
    return DecimalFormat("#,###").format(number).replace(",", " ")
}
