/*
 * Lists message kinds by string code and converts them both ways through one adapter: serialize
 * writes the code string and deserialize looks it up. Input that matches no code becomes NOT_SET
 * with a logged warning, so callers see one value for every unknown kind.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import timber.log.Timber
import java.lang.reflect.Type

@JsonAdapter(MessageType.Serializer::class)
enum class MessageType(val value: String) {
    /**
     * Each code must stay unique, since deserialize returns the first matching constant in
     * declaration order.
     */
    NOT_SET("0"),
    STATUS("100"),
    QUESTION("200"),
    QUESTION_RESPONSE("300"),
    QUESTION_RESULT("400"),
    CHAT_MESSAGE("600"),
    PING("700"),
    SHOW_WINNERS_REGULAR("800"),
    SHOW_ELIMINATION_WINNER_CARDS("850"),
    SHOW_ELIMINATION_WINNERS("855"),
    SHOW_ELIMINATION_MULTIPLE_WINNERS("860"),
    SHOW_WINNERS_TOP_LIST("870"),
    HIDE_WINNERS("900"),
    GAME_ENDED("1000"),
    LOBBY("1100"),
    EVENT("1110"),
    GIFT_RECEIVED("1130"),
    GIFT_DENIED("1140"),
    RECEIPT_VALIDATION_SUCCEDED("1300"),
    RECEIPT_VALIDATION_ALREADY_EXISTS("1305"),
    RECEIPT_VALIDATION_FAILED("1310"),
    FRIENDS_ONLINE("1320"),
    CHALLENGE_OPPONENT_ANSWER("1330"),

    // Client Messages
    CLIENT_VIDEO_TIMEOUT("2000"),
    CLIENT_VIDEO_STARTED("2002"),
    CLIENT_APPLICATION_WILL_ENTER_FOREGROUND("2010"),
    CLIENT_APPLICATION_DID_ENTER_BACKGROUND("2020"),
    CLIENT_FAILED_TO_SAVE_ANSWER("2030"),
    CLIENT_EVENT("2040"),
    INTERNAL_EVENT("2050");

    internal class Serializer : JsonDeserializer<MessageType>, JsonSerializer<MessageType> {
        /**
         * Writes only the code string, so STATUS goes out as "100"; a null context leaves element
         * null and checkNotNull throws IllegalStateException.
         */
        override fun serialize(src: MessageType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            val element = context?.serialize(src?.value)
            return checkNotNull(element) { "Null MessageType" }
        }

        /**
         * Matching is by exact string: JSON 850 or "850" both read as "850" and give
         * SHOW_ELIMINATION_WINNER_CARDS, but "0850" or a null element gives NOT_SET.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MessageType {
            for (type: MessageType in values()) {
                if (type.value == json?.asString) {
                    return type
                }
            }

            Timber.w("Unknown Type ${json?.asString}")
            return NOT_SET
        }
    }
}
