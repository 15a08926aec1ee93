/*
 * Defines log severity levels with integer codes; the annotated Gson adapter reads and writes each
 * level as its number.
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

@JsonAdapter(Level.Serializer::class)
enum class Level(val value: Int) {
    Information(1),
    Warning(2),
    Error(3),
    Fatal(4);

    class Serializer : JsonDeserializer<Level>, JsonSerializer<Level> {
        /**
         * Writes the level's integer code; throws IllegalStateException when the serialization
         * context is null.
         */
        override fun serialize(src: Level?, typeOfSrc: Type?, context: JsonSerializationContext?)
                : JsonElement = context?.serialize(src?.value) ?: throw IllegalStateException("Null MessageType")

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): Level? {
            // Scans the levels in turn, matching the JSON integer to a code; for example, 3 gives
            // Error.
            Level.values().forEach {
                if(it.value == json?.asInt)
                    return it
            }
            Timber.w("Not available type: ${json?.asInt}")
            // Unknown codes fall back to Information instead of failing.
            return Level.Information
        }
    }

    companion object {
        /**
         * Throws NoSuchElementException for unknown codes, unlike the deserializer's fallback.
         */
        fun fromInt(value: Int) = values().first { it.value == value}
    }
}
