/*
 * Maps game modes to integer codes, read from JSON by a Gson deserializer.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.lang.reflect.Type

@JsonAdapter(GameMode.Serializer::class)
enum class GameMode(val value: Int) {
    NOT_SET(0),
    REGULAR_GAME(1),
    SINGLE_WINNER(2),
    SHOW_WITH_POINTS(3);

    class Serializer : JsonDeserializer<GameMode> {
        /**
         * Reads the element as an int and matches it against each code: 2 yields SINGLE_WINNER,
         * while an unknown code such as 7 becomes NOT_SET without any logging.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?) =
            values().firstOrNull { (json?.asInt) == it.value }
                ?: NOT_SET
    }

}
