/*
 * Gson maps this challenge request to short JSON keys, and its ordering puts entries that have
 * statistics first, then sorts by state.
 */
package se.raltelin.primetime.models

import com.google.gson.annotations.SerializedName

data class ChallengeRequestModel(@SerializedName("s") val state: ChallengeRequestState,
                                 @SerializedName("i") val identifier: String?,
                                 @SerializedName("o") val opponent: ThinUserModel,
                                 @SerializedName("st") val statistics: ChallengeStatisticsModel?) : Comparable<ChallengeRequestModel> {

    override fun compareTo(other: ChallengeRequestModel): Int {
        // Here, e.g., ACCEPTED against SENT gives 100 - 200 = -100, so higher states sort first;
        // the ±1000 results put entries with statistics ahead whatever their state.
        return when {
            (statistics != null && other.statistics == null) -> -1000
            (statistics == null && other.statistics != null) -> 1000
            else -> other.state.value - state.value
        }
    }
}
