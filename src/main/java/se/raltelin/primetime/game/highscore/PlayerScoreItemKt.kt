/*
 * Converts a UserModel into a PlayerScoreItem whose score text comes from highscore,
 * highscoreInTimespan, lifelines, or amount plus an emoji. Each ranked variant passes its rank
 * through, and the others leave rank null. JvmName fixes the Java class name to PlayerScoreItemKt.
 */
@file:JvmName("PlayerScoreItemKt")

package se.raltelin.primetime.game.highscore

import se.raltelin.primetime.models.UserModel

/**
 * The score is stringified here, so the row holds display text rather than a number.
 */
fun UserModel.toHighscoreItem(): PlayerScoreItem =
    PlayerScoreItem(image, username, highscore.toString())

fun UserModel.toHighscoreRankedItem(rank: Int?): PlayerScoreItem =
    PlayerScoreItem(image, username, highscore.toString(), rank)

fun UserModel.toHighscoreTimedItem(): PlayerScoreItem =
    PlayerScoreItem(image, username, highscoreInTimespan.toString())

fun UserModel.toHighscoreTimedRankedItem(rank: Int?): PlayerScoreItem =
    PlayerScoreItem(image, username, highscoreInTimespan.toString(), rank)

fun UserModel.toHighscoreLifelineItem(): PlayerScoreItem =
    PlayerScoreItem(image, username, lifelines.toString())

fun UserModel.toHighscoreLifelineRankedItem(rank: Int?): PlayerScoreItem =
    PlayerScoreItem(image, username, lifelines.toString(), rank)

/**
 * The amount and emoji are joined with a space, so an amount of 3 and an emoji of "X" give "3 X".
 */
fun UserModel.toPrizeLifelineItem(emoji: String): PlayerScoreItem =
    PlayerScoreItem(image, username, "$amount $emoji")

fun UserModel.toPrizeLifelineRankedItem(emoji: String, rank: Int?): PlayerScoreItem =
    PlayerScoreItem(image, username, "$amount $emoji", rank)
