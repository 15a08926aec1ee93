/*
 * Enum of question kinds keyed by an integer code, which Gson maps to a constant through the
 * nested deserializer attached by JsonAdapter.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

@JsonAdapter(QuestionType.Serializer::class)
enum class QuestionType(val value: Int) {
    NOT_SET(0),
    REGULAR_QUESTION(1),
    GALLUP_QUESTION(2),
    ELIMINATION_QUESTION(3);

    class Serializer : JsonDeserializer<QuestionType> {
        /**
         * Scans the constants for one whose value equals the element's integer. A null element
         * never matches, and an unmatched code such as 7 yields NOT_SET.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): QuestionType {
            for (type in QuestionType.values()) {
                if (type.value == json?.asInt) {
                    return type
                }
            }

            return NOT_SET
        }
    }
}
