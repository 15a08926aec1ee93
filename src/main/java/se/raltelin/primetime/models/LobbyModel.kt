/*
 * Lobby data; the JSON key cardsList fills cards, and the constructor defaults are null and an
 * empty list.
 */
package se.raltelin.primetime.models

import com.google.gson.annotations.SerializedName

data class LobbyModel(val navBar: NavBar? = null,
                      @SerializedName("cardsList") val cards: List<CardParent>? = listOf())
