package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Lobby cardsList holds single cards and card pairs side by side: an entry with item1/item2 is a
 * DoubleCard, any other entry a Card.
 */
class CardParentDeserializer : JsonDeserializer<CardParent> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CardParent? {
        if (json.isJsonNull) return null
        val obj = json.asJsonObject
        return if (obj.has("item1") || obj.has("item2"))
            context.deserialize<DoubleCard>(json, DoubleCard::class.java)
        else
            context.deserialize<Card>(json, Card::class.java)
    }
}
