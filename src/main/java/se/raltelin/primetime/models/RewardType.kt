/*
 * Lists the reward kinds and their integer codes. The adapter only handles reading, so Gson's
 * default handling writes these values out. An unknown code is logged and becomes NOT_SET.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import timber.log.Timber
import java.lang.reflect.Type

@JsonAdapter(RewardType.Serializer::class)
enum class RewardType(val value: Int) {
    NOT_SET(0),
    TROPHY(1),
    LIFELINE(2),
    CLUE(3),
    MONEY(4);

    class Serializer : JsonDeserializer<RewardType> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): RewardType {
            RewardType.values().forEach {
                if (json != null) {
                    // The first state whose code equals the JSON integer is returned. A null json
                    // skips every state.
                    if (it.value.equals(json.asInt)) {
                        return it
                    }
                }
            }
            // For example, a code of 7 matches nothing, so it is logged here before NOT_SET is
            // returned.
            Timber.w("Unknown Type ${json?.let { it.asString } ?: run { null }}")
            return NOT_SET
        }
    }
}
