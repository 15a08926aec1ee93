/*
 * Holds a header and a statistics list, which Gson reads from the JSON keys item1 and item2.
 */
package se.raltelin.primetime.models

import com.google.gson.annotations.SerializedName

data class StatisticsModel(
    @SerializedName("item1")
    val header: String? = null,
    @SerializedName("item2")
    val list: List<StatisticsObject> = emptyList()
)
