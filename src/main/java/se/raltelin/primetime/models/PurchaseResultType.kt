package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.lang.reflect.Type

import timber.log.Timber

/**
 * The [Enum] [PurchaseResultType] has the following options:
 * <table border="1">
 * <col width="200px">
 * <col width="25px">
 * <col width="450px">
 * <tr><th>Name              </th><th>value</th><th>Purpose                                                  </th></tr>
 * <tr><td>[NOT_SET]         </td><td>10   </td><td>No result set                                          </td></tr>
 * <tr><td>[OK]              </td><td>10   </td><td>Purchase completed successfully                          </td></tr>
 * <tr><td>[FAILED]          </td><td>20   </td><td>Purchase failed                              </td></tr>
 * <tr><td>[FAILED_RETRYABLE]</td><td>30   </td><td>Purchase failed and can be retried            </td></tr>
 * </table>
 */
@JsonAdapter(PurchaseResultType.Serializer::class)
enum class PurchaseResultType constructor(private val value: Int)
{
  /**
   * No result set
   */
  NOT_SET(10),

  /**
   * Purchase completed successfully
   */
  OK(10),

  /**
   * Purchase failed
   */
  FAILED(20),

  /**
   * Purchase failed and can be retried
   */
  FAILED_RETRYABLE(30);

  /**
   * Get the value for this enumerator
   *
   * @return The [value] for this enumerator
   */
  fun getValue(): Int
  {
    return value
  }

  /**
   * Maps a JSON number to the first enumerator, in declaration order, whose value equals it.
   */
  class Serializer : JsonDeserializer<PurchaseResultType>
  {

    /**
     * Gets the purchase result type from a [JsonElement]
     *
     * @param json    The [JsonElement] to get the type from
     * @param typeOfT An [Type]
     * @param context An [JsonDeserializationContext]
     *
     * @return The matching [PurchaseResultType], or [NOT_SET] if none matches
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): PurchaseResultType
    {
      for (type in PurchaseResultType.values())
      {
        // A null element never matches and falls through to NOT_SET, but a non-numeric element
        // makes asInt throw before the fallback is reached.
        if (json != null && type.getValue() == json.asInt)
        {
          return type
        }
      }
      // An unmatched value is logged and mapped to NOT_SET rather than failing the whole parse.
      Timber.w("Unknown Type " + json?.asString)
      return PurchaseResultType.NOT_SET
    }
  }
}
