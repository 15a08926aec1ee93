/*
 * Compact user record whose JSON keys are the single letters i, n, m and p, where image and phone
 * may be null.
 */
package se.raltelin.primetime.models

import com.google.gson.annotations.SerializedName

data class ThinUserModel(
    @SerializedName("i") val id: Int,
    @SerializedName("n") val userName: String,
    @SerializedName("m") val GUIDImage: String?,
    @SerializedName("p") val phone: Long?
)
