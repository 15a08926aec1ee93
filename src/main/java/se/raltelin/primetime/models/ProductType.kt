/*
 * Product type codes, read from JSON by the nested Gson deserializer below.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import timber.log.Timber
import java.lang.reflect.Type

@JsonAdapter(ProductType.Serializer::class)
enum class ProductType(val value: String) {
    UNKNOWN("0"),
    PURCHASE("100"),
    SUBSCRIPTION("200");

    class Serializer: JsonDeserializer<ProductType> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): ProductType {
            // Compares each constant's code with the element's string text, so "200" yields
            // SUBSCRIPTION.
            for (productType in values()) {
                if (productType.value == json?.asString)
                    return productType
            }
            // Unmatched or null input, such as "300", is logged as a warning and becomes UNKNOWN.
            Timber.w("Unknown PurchaseProductType ${json?.asString}")
            return UNKNOWN
        }

    }
}
