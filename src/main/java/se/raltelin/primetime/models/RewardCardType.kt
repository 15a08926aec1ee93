/*
 * Enum of reward card kinds keyed by integer code. Its nested adapter, attached via JsonAdapter,
 * writes each constant as its number and reads that number back, so values round-trip through
 * Gson.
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

@JsonAdapter(RewardCardType.Serializer::class)
enum class RewardCardType(val value: Int) {
    NOT_SET(0),
    STREAK_CARD(10),
    CHART_CARD(20),
    CHALLENGE_CARD(30),
    GENERAL_CARD(40),
    QUESTION_CARD(50),
    QUIZ_OF_THE_DAY_CARD(60);

    class Serializer : JsonDeserializer<RewardCardType>, JsonSerializer<RewardCardType> {
        /**
         * Delegates writing the integer value to the context, so STREAK_CARD becomes 10; without a
         * context it throws IllegalStateException.
         */
        override fun serialize(src: RewardCardType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            return context?.serialize(src?.value) ?: throw IllegalStateException("Null MessageType")
        }

        /**
         * An unmatched number, such as 25, logs a warning naming the number and decodes as
         * NOT_SET.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): RewardCardType {
            for (type in RewardCardType.values()) {
                if (type.value == json?.asInt) {
                    return type
                }
            }

            Timber.w("Not available type: ${json?.asInt}")
            return NOT_SET
        }
    }
}
