/*
 * Client message kinds, each paired with a numeric string code. Gson writes and reads that code
 * through the nested Serializer attached by @JsonAdapter.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter

import java.lang.reflect.Type

@JsonAdapter(ClientMessageType.Serializer::class)
enum class ClientMessageType(val value: String) {
    NOT_SET("0"),
    QUESTION_ANSWER("100"),
    CHAT_MESSAGE("200"),
    Log("300");

    class Serializer : JsonDeserializer<ClientMessageType>, JsonSerializer<ClientMessageType>
    {
        override fun serialize(src: ClientMessageType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            // Writes only the code string, so QUESTION_ANSWER becomes "100"; a null context raises
            // an error.
            return context?.serialize(src?.value) ?: error("Null ClientMessageType")
        }

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ClientMessageType
        {
            // Linear scan over the constants: "300" yields Log, while unknown codes or null input
            // fall through to NOT_SET.
            for (value in ClientMessageType.values())
                if (value.value == json?.asString)
                    return value

            return NOT_SET
        }
    }
}
