/*
 * Maps string codes to enum constants when Gson reads JSON, because JsonAdapter sends
 * deserialization of this type to the nested Serializer.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

@JsonAdapter(QuestionResponseStatus.Serializer::class)
enum class QuestionResponseStatus(val value: String) {
    NOT_SET("0"),
    INVALID_QUESTION("100"),
    OUT_OF_GAME("110"),
    ALREADY_ANSWERED("120"),
    TIMELIMIT_EXCEEDED("150"),
    OK("200");
    class Serializer: JsonDeserializer<QuestionResponseStatus> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): QuestionResponseStatus {
            // Checks each constant's value against the element's string in turn, so "120" yields
            // ALREADY_ANSWERED.
            for(status in QuestionResponseStatus.values()){
                if(status.value == json?.asString){
                    return status
                }
            }
            // A null element or an unmatched code gives NOT_SET rather than an exception.
            return NOT_SET
        }
    }
}
