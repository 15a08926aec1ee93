/*
 * Holds a user's profile, scores, wallet, challenge and trophy counts; only id and username lack
 * defaults.
 */
package se.raltelin.primetime.models

import java.io.Serializable

/**
 * isVip defaults to false, unlike the other nullable fields, which default to null.
 */
data class UserModel (
    val id: Int,
    val username: String,
    val image: String? = null,
    val highscore: Int = 0,
    val highscoreInTimespan: Int = 0,
    val amount: String? = null,
    val wallet: WalletModel? = null,
    val highscoreQuestions: Int = 0,
    val lifelines: Int = 0,
    val challenge: ChallengeModel? = null,
    val challengesDisabled: Boolean? = null,
    val phone: String? = null,
    val isVip: Boolean? = false,
    val trophies: Int? = null,
    val totalTrophies: Int? = null,
    val streakDays: Int? = null,
    val showPoints: Int? = null
        ) : Serializable
