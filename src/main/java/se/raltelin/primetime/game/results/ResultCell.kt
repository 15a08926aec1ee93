/*
 * Lists every kind of result cell as one sealed hierarchy. Cells that carry no data are singleton
 * objects. Cells that carry values are data classes, so two cells with equal fields compare equal.
 */
package se.raltelin.primetime.game.results

import se.raltelin.primetime.models.ChallengeResultView
import se.raltelin.primetime.models.GamePrize
import se.raltelin.primetime.models.LinkModel
import se.raltelin.primetime.models.RetentionRewardModel

/**
 * Because the class is sealed, a when over ResultCell can cover every subtype without an else
 * branch, and adding a subtype makes exhaustive when expressions stop compiling until it is
 * handled.
 */
sealed class ResultCell {
    object Header : ResultCell()
    object HeaderChallenge : ResultCell()
    object ButtonClose : ResultCell()
    object Skip : ResultCell()
    object CellBottom : ResultCell()
    object FailedToLoadHeader : ResultCell()
    object FailedToLoadButton : ResultCell()

    data class Link(val link: LinkModel) : ResultCell()
    /**
     * LifelineReward and TrophyReward hold identical fields, so only the subtype tells them apart,
     * and instances of the two never compare equal.
     */
    data class LifelineReward(val reward: Int,
                              val daysRemaining: Int,
                              val daysPlayed: Int,
                              val rewardModel: RetentionRewardModel
    ) : ResultCell()

    data class TrophyReward(val reward: Int,
                            val daysRemaining: Int,
                            val daysPlayed: Int,
                            val rewardModel: RetentionRewardModel) : ResultCell()

    data class CellWinnersHeader(val gamePrizes: List<GamePrize>?) : ResultCell()
    data class CellWinnersRow(val name: String, val avatarUrl: String?, val gamePrizes: List<GamePrize>?) : ResultCell()
    /**
     * numberOfQuestionsCorrect is a String that defaults to empty, so callers may omit it.
     */
    data class CellWinner(val name: String,
                          val avatarUrl: String?,
                          val gamePrizes: List<GamePrize>?,
                          val numberOfQuestionsCorrect: String = "") : ResultCell()

    /**
     * Each user field pairs with a challenged field, and the images, decisive answers and result
     * view may be null.
     */
    data class ChallengeResult(val userResult: Int, val userImage: String?, val username: String,
                               val challengedResult: Int, val challengedImage: String?, val challengedUsername: String,
                               val userDecisiveAnswer: Int?, val challengedDecisiveAnswer: Int?,
                               val challengeResult: ChallengeResultView?) : ResultCell()

    data class ChallengeOpponent(val id: String,
                                 val username: String?,
                                 val image: String?,
                                 val wins: Int?,
                                 val losses: Int?
                                 ) : ResultCell()
    object PurchaseLifeline : ResultCell()
}
