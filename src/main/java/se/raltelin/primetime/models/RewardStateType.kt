/*
 * Lists the reward states and the integer code each one uses in JSON. Gson applies the nested
 * adapter through @JsonAdapter, writing the code out and matching it back when reading. A code
 * with no matching state is logged and read as NOT_SET.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import timber.log.Timber
import java.lang.reflect.Type

@JsonAdapter(RewardStateType.Serializer::class)
enum class RewardStateType(val value: Int) {
    NOT_SET(0),
    INITIAL(1),
    CLAIMABLE_ACTIVE(2),
    CLAIMABLE_INACTIVE(3),
    ACHIEVED_ACTIVE(4),
    NOT_ACHIEVED_ACTIVE(5);

    class Serializer : JsonSerializer<RewardStateType>, JsonDeserializer<RewardStateType> {
        override fun serialize(src: RewardStateType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            // A missing context throws. A null src is handed on as a null value.
            return context?.let {
                context.serialize(src?.value)
            } ?: run {
                throw IllegalStateException("Null MessageType")
            }
        }

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): RewardStateType {
            // This is a linear scan that reads json.asInt again for each state. A JSON value that
            // isn't a number makes Gson throw here.
            RewardStateType.values().forEach {
                if (json != null) {
                    if (it.value.equals(json.asInt)) {
                        return it
                    }
                }
            }
            Timber.w("Not available type: ${json?.let { it.asInt } ?: run { null }}")
            // For example, a code of 9 matches nothing and gives NOT_SET.
            return NOT_SET
        }
    }
}
