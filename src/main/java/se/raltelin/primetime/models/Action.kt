/*
 * Converts between the integer action codes used in JSON and Action constants through a Gson
 * adapter attached by annotation. Reading scans every constant for a matching value and falls back
 * to NOT_AVAILABLE with a warning; writing emits only the numeric value.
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

@JsonAdapter(Action.Serializer::class)
enum class Action(val value: Int) {
    NOT_AVAILABLE(-1),
    INVITE(1),
    CHALLENGE(2),
    WINS(3),
    LIFELINES(4),
    HIGHSCORE(5),
    WEEKLY_CHART(6),
    INBOX(7),
    CAMERA(8),
    VIP(9),
    OPEN_URL(11),
    // 10 Unused
    STATISTICS(12),
    REWARDS(13),
    QUIZ_OF_THE_DAY(14),

    NONE(0)
    ;

    internal class Serializer : JsonDeserializer<Action>, JsonSerializer<Action> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Action {
            // Linear scan over all constants. For example, 11 gives OPEN_URL, while 10 or a JSON
            // null matches nothing and falls through to NOT_AVAILABLE.
            for (type in Action.values()) {
                if (json?.asInt == type.value) {
                    return type
                }
            }
            Timber.w("Not available type: ${json?.asInt}")
            return Action.NOT_AVAILABLE
        }

        override fun serialize(src: Action?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            // Writes only the code, such as 14 for QUIZ_OF_THE_DAY, and throws if no context is
            // supplied.
            return context?.serialize(src?.value)
                    ?: throw IllegalStateException("Null MessageType")
        }
    }
}
