/*
 * Challenge win and loss counts, mapped by Gson from JSON keys w and l, each defaulting to zero.
 */
package se.raltelin.primetime.models

import com.google.gson.annotations.SerializedName

@Suppress("UNUSED")
data class ChallengeStatisticsModel(
    @SerializedName("w") val wins: Int = 0,
    @SerializedName("l") val losses: Int = 0
)
