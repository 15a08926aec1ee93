/*
 * Decodes a logo's integer kind from JSON through the attached deserializer, with NOT_SET for any
 * code not listed.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import timber.log.Timber
import java.lang.reflect.Type

@JsonAdapter(LogoType.Serializer::class)
enum class LogoType(val value: Int) {
    NOT_SET(0),
    IMAGE(10),
    ANIMATION(20);

    internal class Serializer : JsonDeserializer<LogoType> {
        /**
         * Compares json.asInt with each value: 20 yields ANIMATION, whereas 15 or a null element
         * logs a warning and yields NOT_SET.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): LogoType {
            for (type: LogoType in values()) {
                if (json != null && type.value == json.asInt) {
                    return type
                }
            }

            Timber.w("Unknown Type ${json?.asString}")
            return NOT_SET
        }
    }
}
