/*
 * Reads an overlay kind from its JSON code string through the attached deserializer, falling back
 * to NOT_SET with a logged warning when nothing matches.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import timber.log.Timber
import java.lang.reflect.Type

@JsonAdapter(OverlayType.Serializer::class)
enum class OverlayType(val value: String) {
    NOT_SET("0"),
    PURCHASE_LIFELINE("10"),
    CHALLENGE("30"),
    LINK("40"),
    PURCHASE_VIPGAME("50");

    internal class Serializer : JsonDeserializer<OverlayType> {
        /**
         * Compares json?.asString with each value, so 40 or "40" gives LINK, while "20" or a null
         * element gives NOT_SET.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): OverlayType {
            for (type: OverlayType in values()) {
                if (type.value == json?.asString) {
                    return type
                }
            }

            Timber.w("Unknown Type ${json?.asString}")
            return NOT_SET
        }
    }
}
