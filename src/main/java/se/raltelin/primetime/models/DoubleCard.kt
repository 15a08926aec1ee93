package se.raltelin.primetime.models

import com.google.gson.annotations.SerializedName

/**
 * Pairs two cards, read from the JSON fields item1 and item2.
 */
data class DoubleCard(
    @SerializedName("item1") var leftCard: Card,
    @SerializedName("item2") var rightCard: Card,
) :
    CardParent()
