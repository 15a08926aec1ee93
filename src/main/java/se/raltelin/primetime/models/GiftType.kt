/*
 * Converts integer gift-type codes from JSON into enum constants, logging and returning NOT_SET
 * when no constant matches.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.lang.reflect.Type

import timber.log.Timber

@JsonAdapter(GiftType.Serializer::class)
enum class GiftType(val value: Int) {
    NOT_SET(0),
    LIFELINE(10);

    class Serializer: JsonDeserializer<GiftType> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): GiftType {
            for (type in GiftType.values()) {
                // Example: 10 matches LIFELINE, while 0 matches NOT_SET directly without a
                // warning.
                if (type.value == json?.asInt) {
                    return type
                }
            }

            Timber.w("Unknown Type ${json?.asString}")

            // Any other value, such as 5, ends here.
            return GiftType.NOT_SET
        }
    }
}
