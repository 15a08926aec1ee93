package se.raltelin.primetime.game.challenge

import se.raltelin.primetime.R

// Builds the "emoji wins-losses" label and its color; null when unknown or when searching with no games played
fun calculateResults(wins: Int?, losses: Int?, search: Boolean): Pair<String, Int>? {
    if (losses != null && wins != null) {
        // No games played hides the label in search; elsewhere 0-0 still shows, with the neutral
        // icon and color.
        if (losses + wins == 0 && search) return null
        val icon = if (wins > losses) {
            "\uD83D\uDE01"
        } else if (wins == losses) {
            "\uD83D\uDE10"
        } else if (wins < losses) {
            "\uD83E\uDD2C"
        } else {
            ""
        }
        val color = if (wins > losses) {
            R.color.colorChallengeResultPositive
        } else if (wins < losses) {
            R.color.colorChallengeResultNegative
        } else {
            R.color.colorChallengeResultNeutral
        }

        // For example, wins 3 and losses 1 give "<icon> 3-1" with the positive color.
        return Pair("$icon $wins-$losses", color)
    }

    return null
}
