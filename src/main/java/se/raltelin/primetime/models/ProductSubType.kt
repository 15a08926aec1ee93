/*
 * Product subtype codes, read from JSON by the nested Gson deserializer below.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import timber.log.Timber
import java.lang.reflect.Type

@JsonAdapter(ProductSubType.Serializer::class)
enum class ProductSubType(val value: String) {
    UNKNOWN("0"),
    LIFELINE("10"),
    PREMIUM("20");

    class Serializer: JsonDeserializer<ProductSubType> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): ProductSubType {
            // Compares each constant's code with the element's string text, so "20" yields
            // PREMIUM.
            for (productType in values()) {
                if (productType.value == json?.asString)
                    return productType
            }
            // Unmatched or null input, such as "30", is logged as a warning and becomes UNKNOWN.
            Timber.w("Unknown PurchaseProductSubType ${json?.asString}")
            return UNKNOWN
        }

    }
}
