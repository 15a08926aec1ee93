/*
 * Enum of recipient content kinds keyed by a string code, which the JsonAdapter-registered
 * deserializer maps from JSON.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

@JsonAdapter(RecipientContentType.Serializer::class)
enum class RecipientContentType(val value: String) {
    NOT_SET("0"),
    NUMBERS("100"),
    EMAIL("200"),
    ALL("300");

    class Serializer : JsonDeserializer<RecipientContentType> {
        /**
         * Matches by asString, so both the string "100" and the number 100 give NUMBERS. The
         * number 100.0 or an unknown code falls back to NOT_SET without logging.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): RecipientContentType {
            for (type in RecipientContentType.values()) {
                if (type.value == json?.asString) {
                    return type
                }
            }

            return NOT_SET
        }
    }
}
