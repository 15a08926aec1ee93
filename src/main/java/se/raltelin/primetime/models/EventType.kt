/*
 * Maps event kinds to the string codes used in JSON. A Gson adapter writes each constant as its
 * code and reads codes back, falling back to NOT_SET for unknown ones.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter

import java.lang.reflect.Type

import timber.log.Timber

@JsonAdapter(EventType.Serializer::class)
enum class EventType(val value: String) {

    NOT_SET("0"),
    LIFELINE_RECEIVED("20"),
    RETENTION_REWARD_RECEIVED("30"),
    RETENTION_REWARD_UPDATED("40"),
    CHALLENGE_STATE_CHANGED("50"),
    STREAK_REWARD_RECEIVED("60"),
    STREAK_REWARD_UPDATED("70"),
    REWARD_AVAILABLE("80");

    class Serializer : JsonDeserializer<EventType>, JsonSerializer<EventType> {

        /**
         * Writes only the string code, so CHALLENGE_STATE_CHANGED becomes "50"; throws
         * IllegalStateException when Gson supplies no context.
         */
        override fun serialize(src: EventType?, typeOfSrc: Type?, context: JsonSerializationContext?) = context?.serialize(src?.value)
                ?: error("Null MessageType")

        /**
         * Reads the element as a string and picks the first constant with an equal code: "60"
         * yields STREAK_REWARD_RECEIVED, while "90" logs a warning and yields NOT_SET rather than
         * failing.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?) =
                values().firstOrNull { (json?.asString) == it.value }
                        ?: {
                            Timber.w("Unknown Type ${json?.asString}")
                            NOT_SET
                        }()
    }
}
