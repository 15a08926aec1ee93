/*
 * Converts server result records into ResultCell rows for the results screen. toResultCell
 * switches on each record's type and returns either a fixed cell or the output of a helper that
 * reads the matching nested field. The helpers return ResultCell.Skip when that field is null or
 * when a retention reward's type is NOT_SET. The JvmName annotation fixes the name of the Java
 * class that these top-level functions compile into.
 */
@file:JvmName("ResultCellKt")

package se.raltelin.primetime.game.results

import se.raltelin.primetime.models.ChallengeResultView
import se.raltelin.primetime.models.GamePrize
import se.raltelin.primetime.models.GameResultModel
import se.raltelin.primetime.models.GameResultType
import se.raltelin.primetime.models.LinkModel
import se.raltelin.primetime.models.RetentionRewardModel
import se.raltelin.primetime.models.RetentionRewardType
import se.raltelin.primetime.models.UserModel
import se.raltelin.primetime.services.UserService
import timber.log.Timber

/**
 * Copies only username and image from the user, and the prizes pass through as given, null
 * included.
 */
fun UserModel.toCellWinnersRow(gamePrizes: List<GamePrize>?): ResultCell.CellWinnersRow = ResultCell.CellWinnersRow(username, image, gamePrizes)

fun GameResultModel.toResultCell(userService: UserService?): ResultCell {
    // Because the when is used as an expression, it must cover every GameResultType, so a new enum
    // value will not compile until it is mapped here. Both opponent types build the same cell.
    return when (type) {
        GameResultType.NOT_SET -> ResultCell.Skip
        GameResultType.HEADER -> ResultCell.Header
        GameResultType.HEADER_CHALLENGE -> ResultCell.HeaderChallenge
        GameResultType.PURCHASE_LIFELINE -> ResultCell.PurchaseLifeline
        GameResultType.CHALLENGE_RESULT -> challengeResult(challengeResultView)
        GameResultType.CHALLENGE_OPPONENT_REMATCH -> challengeOpponent(this)
        GameResultType.CHALLENGE_OPPONENT -> challengeOpponent(this)
        GameResultType.LINK -> link(link, userService)
        GameResultType.BUTTON_CLOSE -> ResultCell.ButtonClose
        GameResultType.RETENTION_REWARD -> retentionReward(this)
    }
}

// Substitutes the "{userId}" placeholder in the link url when a user id is known
fun link(
    link: LinkModel?,
    userService: UserService?
): ResultCell = when {
    link == null -> ResultCell.Skip
    // Both the check and the replacement ignore case, so "{USERID}" also counts. With userId 42, a
    // url ending in "/p/{userId}" becomes "/p/42".
    link.url?.contains("{userId}", ignoreCase = true) == true -> {
        val userId = userService?.userId
        if (userId != null) {
            // Builds a new LinkModel in which every field except url is copied unchanged.
            ResultCell.Link(LinkModel(
                header = link.header,
                description = link.description,
                buttonTitle = link.buttonTitle,
                url = link.url.replace("{userId}", userId.toString(), ignoreCase = true),
                image = link.image,
                imageRatio = link.imageRatio
            ))
        } else {
            // Without a user id, the placeholder stays in the url as it is.
            ResultCell.Link(link)
        }
    }
    else -> ResultCell.Link(link)
}

fun retentionReward(gameResultModel: GameResultModel): ResultCell {
    val retentionReward: RetentionRewardModel? = gameResultModel.retentionReward
    // A missing reward, like a NOT_SET type below, is logged as an error and the row is skipped.
    if (retentionReward == null) {
        Timber.e("Missing retetionReward property")
        return ResultCell.Skip
    }
    return when (retentionReward.type) {
        RetentionRewardType.NOT_SET -> {
            Timber.e("RetentionReward type Not Set")
            ResultCell.Skip
        }
        RetentionRewardType.LIFELINE -> {
            // daysRemaining is daysRequired minus daysPlayed, with no clamping. 7 required and 3
            // played give 4, while 5 played of 3 required gives -2.
            ResultCell.LifelineReward(
                reward = retentionReward.reward,
                daysRemaining = retentionReward.daysRequired.minus(retentionReward.daysPlayed),
                daysPlayed = retentionReward.daysPlayed,
                rewardModel = retentionReward)
        }
        // Takes the same fields as the lifeline case, and only the cell type differs.
        RetentionRewardType.TROPHY -> {
            ResultCell.TrophyReward(
                reward = retentionReward.reward,
                daysRemaining = retentionReward.daysRequired.minus(retentionReward.daysPlayed),
                daysPlayed = retentionReward.daysPlayed,
                rewardModel = retentionReward)
        }
    }
}

fun challengeOpponent(gameResultModel: GameResultModel): ResultCell {
    val challengeRequest = gameResultModel.challengeRequest
    // Calling toString on a null id yields the text "null", so id is never null even when the
    // request or opponent is missing. The other fields stay null in that case.
    return ResultCell.ChallengeOpponent(
        id = challengeRequest?.opponent?.id.toString(),
        username = challengeRequest?.opponent?.userName,
        image = challengeRequest?.opponent?.GUIDImage,
        wins = challengeRequest?.statistics?.wins,
        losses = challengeRequest?.statistics?.losses
    )
}

/**
 * Passes the whole view along with the scores, images, names and decisive answers taken from it.
 */
private fun challengeResult(challengeResult: ChallengeResultView?): ResultCell = when (challengeResult) {
    null -> ResultCell.Skip
    else -> ResultCell.ChallengeResult(

        userResult = challengeResult.score,
        userImage = challengeResult.user.image,
        username = challengeResult.user.username,
        challengedResult = challengeResult.opponentScore,
        challengedImage = challengeResult.opponent.image,
        challengedUsername = challengeResult.opponent.username,
        userDecisiveAnswer = challengeResult.decisiveAnswer,
        challengedDecisiveAnswer = challengeResult.decisiveOpponentAnswer,
        challengeResult = challengeResult
    )
}
