/*
 * Decodes a logo's integer behaviour code from JSON through the attached deserializer, with NONE
 * for any code not listed.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import timber.log.Timber
import java.lang.reflect.Type

@JsonAdapter(LogoBehavior.Serializer::class)
enum class LogoBehavior(val value: Int) {
    NONE(0),
    SOUND(20),
    CONFETTI(30),
    CONFETTI_AND_SOUND(40);
    
    internal class Serializer : JsonDeserializer<LogoBehavior> {
        /**
         * Compares json.asInt with each value in order: 30 gives CONFETTI, while 25 or a null
         * element logs a warning and returns NONE.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): LogoBehavior {
            for (type: LogoBehavior in values()) {
                if (json != null && type.value == json.asInt) {
                    return type
                }
            }

            Timber.w("Unknown Type ${json?.asString}")
            return NONE
        }
    }
}
