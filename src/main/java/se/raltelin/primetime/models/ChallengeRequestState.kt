/*
 * Lists challenge request states by integer code. Gson reads each one through the nested
 * deserializer, which compares the JSON number with every code in turn. If no code matches, it
 * logs a warning and returns NOT_SET.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.lang.reflect.Type

import timber.log.Timber

@JsonAdapter(ChallengeRequestState.Serializer::class)
enum class ChallengeRequestState(val value: Int) {

    NOT_SET(0),
    ROUND_ALREADY_STARTED(5),
    UNAVAILABLE(10),
    AVAILABLE(20),
    ABORTED(30),
    DECLINED(40),
    PLAYER_WITH_OTHER(50),
    SENT(100),
    REQUEST(150),
    ACCEPTED(200);

    class Serializer : JsonDeserializer<ChallengeRequestState> {

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ChallengeRequestState {
            for (state in ChallengeRequestState.values()) {
                // A null element matches no state, so the loop ends and the result is NOT_SET.
                if (json != null) {
                    // asInt needs a numeric element, so a text value such as "abc" throws instead
                    // of falling through.
                    if (state.value == json.asInt) {
                        return state
                    }
                }
            }

            Timber.w("Unknown Type " + json?.asString)

            // An unlisted code such as 7 becomes NOT_SET rather than failing the parse.
            return NOT_SET
        }
    }

}
