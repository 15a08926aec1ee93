/*
 * A Gson deserializer, attached by annotation, maps integer codes to AnswerType by scanning the
 * constants; there is no serializer.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

@JsonAdapter(AnswerType.Serializer::class)
enum class AnswerType(val value: Int) {
    NOT_SET(0), THREE_OPTIONS(10), TWO_OPTIONS(20);

    internal class Serializer : JsonDeserializer<AnswerType> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AnswerType {
            // For example, 20 gives TWO_OPTIONS, while 15 or a JSON null matches nothing and
            // returns NOT_SET, the same as 0.
            for (theme in AnswerType.values()) {
                if (theme.value == json?.asInt) {
                    return theme
                }
            }
            return AnswerType.NOT_SET
        }
    }
}
