package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.lang.reflect.Type

import timber.log.Timber

/**
 * Type of a purchase, identified by its string value.
 */
@JsonAdapter(PurchaseType.Serializer::class)
enum class PurchaseType constructor(private val value: String)
{
  UNKNOWN("0"),
  INVITE_FRIEND("10"),
  IN_APP_PURCHASE("20");

  /**
   * Get the value for this enumerator
   *
   * @return The [value] for this enumerator
   */
  fun getValue(): String
  {
    return value
  }

  /**
   * Compares the element's string form, so both "20" and the JSON number 20 give IN_APP_PURCHASE.
   */
  class Serializer : JsonDeserializer<PurchaseType>
  {

    /**
     * Gets the purchase type from a [JsonElement]
     *
     * @param json    The [JsonElement] to get the type from
     * @param typeOfT An [Type]
     * @param context An [JsonDeserializationContext]
     *
     * @return The matching [PurchaseType], or [UNKNOWN] if none matches
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): PurchaseType
    {
      for (type in PurchaseType.values())
      {
        if (type.getValue() == json?.asString)
        {
          return type
        }
      }
      // A null element or an unmatched value is logged and returns UNKNOWN.
      Timber.w("Unknown Type " + json?.asString)
      return PurchaseType.UNKNOWN
    }
  }
}
