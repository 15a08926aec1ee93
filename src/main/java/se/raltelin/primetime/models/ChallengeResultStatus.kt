/*
 * Lists challenge outcomes by string code. Gson reads them through the nested deserializer, which
 * matches the element's string form against each code and falls back to NOTSET with a warning.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.lang.reflect.Type

import timber.log.Timber

@JsonAdapter(ChallengeResultStatus.Serializer::class)
enum class ChallengeResultStatus(val value: String) {

    NOTSET("0"),
    WON("10"),
    LOST("20"),
    DRAWN("30"),
    DRAWNPENDING("40");

    class Serializer : JsonDeserializer<ChallengeResultStatus> {

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ChallengeResultStatus {
            for (status in ChallengeResultStatus.values()) {
                // The match is on text, so both 10 and "10" give WON, but "010" matches nothing; a
                // null element matches no status either.
                if (status.value == json?.asString) {
                    return status
                }
            }

            Timber.w("Unknown Type " + json?.asString)

            // An unmatched code leaves the result unresolved rather than throwing.
            return NOTSET
        }
    }
}
