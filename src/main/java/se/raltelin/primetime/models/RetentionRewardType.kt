/*
 * Enum of retention reward kinds keyed by integer code, decoded by the JsonAdapter-registered
 * deserializer.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type
import timber.log.Timber

@JsonAdapter(RetentionRewardType.Serializer::class)
enum class RetentionRewardType(val value: Int) {
    NOT_SET(0),
    LIFELINE(10),
    TROPHY(20);

    class Serializer : JsonDeserializer<RetentionRewardType> {
        /**
         * Returns the first constant whose value equals the element's integer. A code of 15, for
         * instance, matches nothing, so "Unknown Type 15" is logged and NOT_SET is returned.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): RetentionRewardType {
            for (type in RetentionRewardType.values()) {
                if (type.value == json?.asInt) {
                    return type
                }
            }

            Timber.w("Unknown Type ${json?.asString}")
            return NOT_SET
        }
    }
}
