/*
 * Maps each card size to an integer code. The JsonAdapter annotation makes Gson write and read
 * sizes as these codes rather than as names.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter

import java.lang.reflect.Type

import timber.log.Timber

@JsonAdapter(CardSize.Serializer::class)
enum class CardSize(val value: Int) {
    /**
     * Codes do not follow size: XSMALL is 400 and SMALL is 100.
     */
    XSMALL(400),
    SMALL(100),
    MEDIUM(300),
    LARGE(500),
    XLARGE(600),
    CLOCK(200),
    NOT_SET(0);

    class Serializer : JsonDeserializer<CardSize>, JsonSerializer<CardSize> {

        override fun serialize(src: CardSize?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            // Writes the code, so MEDIUM becomes 300. A null context leaves this null, and the
            // branch below then throws.
            val jsonElement: JsonElement? = context?.serialize(src?.value)
            return when {
                jsonElement != null -> {
                    jsonElement
                }
                else -> {
                    throw IllegalStateException("Null MessageType")
                }
            }
        }


        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CardSize {
            for (item in CardSize.values()) {
                // Linear search by code, so 500 returns LARGE. A null json never matches.
                if (item.value == json?.asInt) {
                    return item
                }
            }
            // An unmatched code such as 250 is logged and falls back to NOT_SET.
            Timber.w("Unknown Type ${json?.asInt}")
            return CardSize.NOT_SET
        }
    }
}
