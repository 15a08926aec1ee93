/*
 * Maps the string codes of game-result entries to enum constants when Gson reads JSON, falling
 * back to NOT_SET for codes it does not know.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.lang.reflect.Type

import timber.log.Timber

@JsonAdapter(GameResultType.Serializer::class)
enum class GameResultType(val value: String) {
    NOT_SET("0"),
    HEADER("10"),
    HEADER_CHALLENGE("20"),
    PURCHASE_LIFELINE("30"),
    CHALLENGE_RESULT("40"),
    CHALLENGE_OPPONENT_REMATCH("50"),
    CHALLENGE_OPPONENT("60"),
    LINK("70"),
    BUTTON_CLOSE("80"),
    RETENTION_REWARD("90");

    class Serializer: JsonDeserializer<GameResultType> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): GameResultType {
            for (type in GameResultType.values()) {
                // Matching is by string, so a JSON number 30 and a string "30" both yield
                // PURCHASE_LIFELINE.
                if (type.value == json?.asString) {
                    return type
                }
            }

            Timber.w("Unknown Type ${json?.asString}")

            // Unrecognised codes, such as "35", end here instead of failing deserialization.
            return GameResultType.NOT_SET
        }
    }
}
