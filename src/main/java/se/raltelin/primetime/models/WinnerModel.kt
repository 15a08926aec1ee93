/*
 * Winner record that Gson reads from single-letter JSON keys named in @SerializedName; properties
 * are mutable var, and all but id and username are nullable.
 */
package se.raltelin.primetime.models

import com.google.gson.annotations.SerializedName

data class WinnerModel(
    @SerializedName("i") var id: Int,
    @SerializedName("n") var username: String,
    @SerializedName("m") var imageGuid: String?,
    @SerializedName("a") var answer: Int?,
    @SerializedName("p") var collectedPoints: Int?,
    @SerializedName("c") var correctAnswerCount: Int? = null,
    @SerializedName("r") var rankingPosition: Int? = null,
    @SerializedName("d") var answerDiff: Int? = null
)
