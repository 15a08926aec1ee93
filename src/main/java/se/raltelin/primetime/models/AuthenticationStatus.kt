/*
 * Pairs each authentication status with a string code; Gson reads the code through the nested
 * deserializer named in the annotation.
 */
package se.raltelin.primetime.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type
import timber.log.Timber

@JsonAdapter(AuthenticationStatus.Serializer::class)
enum class AuthenticationStatus(val value: String){

	NOT_SET("0"),
	FAILED_TO_SEND_SMS("100"),
	FAILED_TO_VERIFY_CODE("110"),
	USERNAME_REQUIRED("115"),
	USERNAME_TAKEN("120"),
	USERNAME_NOT_VALID("130"),
	OK("200"),
	BLOCKED("300");

	class Serializer : JsonDeserializer<AuthenticationStatus> {

		override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AuthenticationStatus {

			// Statuses are searched in declaration order, and the first whose code equals the JSON
			// string is returned.
			for (status in AuthenticationStatus.values()) {
				if (status.value == json?.asString) {
					return status
				}
			}

			// No code matched, so "999" or a null element logs a warning and yields NOT_SET.
			Timber.w("Unknown Type "+json?.asString)
			return NOT_SET
		}
	}
}
