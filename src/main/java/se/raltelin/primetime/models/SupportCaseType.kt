/*
 * Converts support case categories to and from integer codes, which step by 100, for Gson, and
 * reads unknown codes as Other after logging a warning.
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
 * Through this annotation, the JSON carries numbers such as 700 for AudioAndVideo rather than enum
 * names.
 */
@JsonAdapter(SupportCaseType.Serializer::class)
enum class SupportCaseType(val value: Int) {
    Chat(100),
    AdvertiseWithUs(200),
    LifeLines(300),
    Lobby(400),
    TrophyHunt(500),
    AnswersInShowMode(600),
    AudioAndVideo(700),
    OfferAndAdvertiser(800),
    PushNotification(900),
    SocialMedia(1000),
    Statistics(1100),
    TipsOnThemes(1200),
    WinningsAndPayouts(1300),
    ChangeAccountInformation(1400),
    Other(1500),
    Feedback(1600);
    class Serializer : JsonDeserializer<SupportCaseType>, JsonSerializer<SupportCaseType> {
        override fun serialize(src: SupportCaseType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
            context?.serialize(src?.value) ?: throw IllegalStateException("Null MessageType")

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SupportCaseType {
            // Unknown values fall back to Other
            return values().firstOrNull { json?.asInt == it.value } ?: run {
                Timber.w("Not available type: ${json?.asInt}")
                Other
            }
        }
    }
}
