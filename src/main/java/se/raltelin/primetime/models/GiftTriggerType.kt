/*
 * Reads integer gift-trigger codes from JSON into enum constants, with NOT_SET for any code not
 * listed.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.lang.reflect.Type

import timber.log.Timber

@JsonAdapter(GiftTriggerType.Serializer::class)
enum class GiftTriggerType(val value: Int) {
    NOT_SET(0),
    TAP_LOGO(10);

    class Serializer: JsonDeserializer<GiftTriggerType> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): GiftTriggerType {
            for (type in GiftTriggerType.values()) {
                // Compares as Int, so 10 gives TAP_LOGO and 20 falls through to the warning and
                // NOT_SET.
                if (type.value == json?.asInt) {
                    return type
                }
            }

            // The warning prints the element's text as given.
            Timber.w("Unknown Type ${json?.asString}")

            return GiftTriggerType.NOT_SET
        }
    }
}
