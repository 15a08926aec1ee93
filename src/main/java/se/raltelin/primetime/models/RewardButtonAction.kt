/*
 * Enum of reward button actions keyed by integer code, decoded from JSON by the deserializer that
 * JsonAdapter registers.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type
import timber.log.Timber

@JsonAdapter(RewardButtonAction.Serializer::class)
enum class RewardButtonAction(val value: Int) {
    NOT_SET(0),
    CLAIM_REWARD(1),
    HIDDEN(2);

    class Serializer : JsonDeserializer<RewardButtonAction> {
        /**
         * A null element never matches. A numeric code with no constant, such as 5, logs a warning
         * and becomes NOT_SET.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): RewardButtonAction {
            for (type in RewardButtonAction.values()) {
                if (type.value == json?.asInt) {
                    return type
                }
            }

            Timber.w("Unknown Type ${json?.asString}")
            return NOT_SET
        }
    }
}
