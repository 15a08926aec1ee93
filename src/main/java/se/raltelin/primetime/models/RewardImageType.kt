/*
 * Turns numeric image-type codes in JSON into enum constants through a Gson deserializer attached
 * with JsonAdapter. A null element or an unmatched code logs a warning and yields IMAGE.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.lang.reflect.Type

import timber.log.Timber

@JsonAdapter(RewardImageType.Serializer::class)
enum class RewardImageType(val value: Int) {
    IMAGE(1000),
    GIF(2000),
    ANIMATION(3000);

    class Serializer : JsonDeserializer<RewardImageType> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): RewardImageType {
            // Scans the three constants in order, so 2000 returns GIF while 2500 matches none and
            // falls through.
            RewardImageType.values().forEach { type ->
                if (json != null && type.value == json.asInt)
                    return type
            }
            // Unknown values fall back to a plain image
            Timber.w("Unknown Type ${json?.asString}")
            return IMAGE
        }
    }
}
