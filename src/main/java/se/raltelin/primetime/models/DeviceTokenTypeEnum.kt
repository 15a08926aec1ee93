/*
 * Maps device token kinds to integer codes. The attached Gson adapter writes each kind as its
 * integer and reads integers back, so the JSON carries numbers rather than constant names.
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

/*
    Object values that represent each device token type.
 */
@JsonAdapter(DeviceTokenTypeEnum.Serializer::class)
enum class DeviceTokenTypeEnum(val value: Int) {
    NotSet(0),
    iOS(10),
    Android(20),
    Huawei(30);

    class Serializer : JsonDeserializer<DeviceTokenTypeEnum>, JsonSerializer<DeviceTokenTypeEnum?> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?,
        ): DeviceTokenTypeEnum {
            // Scans every constant in turn, so a JSON value of 30 returns Huawei, while a null
            // element or an unlisted code such as 25 falls through the loop.
            for (dtte in DeviceTokenTypeEnum.values()) {
                if (json != null && dtte.value == json.asInt) {
                    return dtte
                }
            }
            Timber.w("Not available type: ${json?.asInt}")
            // An unmatched or null code is logged as a warning and decoded as NotSet rather than
            // stopping the parse.
            return NotSet
        }

        override fun serialize(
            src: DeviceTokenTypeEnum?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?,
        ): JsonElement? {
            // Writes only the integer code, so Android becomes 20, and this throws when the
            // context or its result is null.
            return context?.serialize(src?.value) ?: error("Null MessageType")
        }
    }
}
