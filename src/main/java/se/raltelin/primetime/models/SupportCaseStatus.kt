/*
 * Converts support case statuses to and from integer codes for Gson, and treats unrecognised codes
 * as New after logging a warning.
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

/**
 * This annotation makes Gson use the nested Serializer wherever the enum is converted, instead of
 * its default name-based handling.
 */
@JsonAdapter(SupportCaseStatus.Serializer::class)
enum class SupportCaseStatus(val value: Int) {
    New(1),
    Closed(2),
    InProgress(3);

    class Serializer : JsonDeserializer<SupportCaseStatus>, JsonSerializer<SupportCaseStatus> {
        /**
         * Writes the numeric code, so InProgress becomes 3; a null context throws instead of
         * returning an element.
         */
        override fun serialize(src: SupportCaseStatus?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
            context?.serialize(src?.value) ?: throw IllegalStateException("Null MessageType")

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SupportCaseStatus {
            // Unknown values fall back to New
            return values().firstOrNull { json?.asInt == it.value } ?: run {
                Timber.w("Not available type: ${json?.asInt}")
                New
            }
        }
    }
}
