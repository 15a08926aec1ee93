/*
 * Lists the player-list modes; each SerializedName is the string Gson reads and writes for that
 * constant.
 */
package se.raltelin.primetime

import com.google.gson.annotations.SerializedName

enum class PlayerListType {
    @SerializedName("0")
    NOT_SET,
    @SerializedName("10")
    HIGHSCORE,
    @SerializedName("20")
    PRIZES,
    @SerializedName("30")
    LIFELINES,
    @SerializedName("100")
    ROUND_WINNERS,
}
