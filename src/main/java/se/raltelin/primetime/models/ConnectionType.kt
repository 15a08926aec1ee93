/*
 * Maps connection kinds to fixed integer codes and converts them to and from those codes in JSON
 * through a Gson adapter attached to the enum. Unknown codes read from JSON become Other instead
 * of failing.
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

@JsonAdapter(ConnectionType.Serializer::class)
enum class ConnectionType(val value: Int) {
    Cellular(1000),
    Wifi(2000),
    Other(3000),
    Vpn(4000),;

    companion object {
        /**
         * Throws NoSuchElementException when no constant has the code, unlike JSON reading.
         */
        fun fromInt(value: Int) = values().first { it.value == value }
    }

    class Serializer : JsonDeserializer<ConnectionType>, JsonSerializer<ConnectionType> {
        /**
         * Writes only the bare code, so Wifi becomes 2000.
         */
        override fun serialize(
            src: ConnectionType?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? =
            context?.serialize(src?.value) ?: error("Null MessageType")

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ConnectionType {
            // A null element gives a null code, which matches nothing, so it also falls back to
            // Other.
            val availableType = values().firstOrNull { it.value == json?.asInt }
            availableType?.let { return availableType } ?: run {
                Timber.w("Not available type: ${json?.asInt}")
                return Other
            }
        }
    }
}
