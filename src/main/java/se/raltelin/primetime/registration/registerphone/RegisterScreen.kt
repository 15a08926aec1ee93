/*
 * Lists the states the phone registration screen can be put in: input errors, server errors,
 * clearing the error, a country choice carrying the possible configurations, or success with a
 * device id.
 */
package se.raltelin.primetime.registration.registerphone

import se.raltelin.primetime.services.CountryConfigurationsResult

sealed class RegisterScreen {
    object PhoneEmpty : RegisterScreen()
    object PhoneInvalid : RegisterScreen()
    object ErrorGeneric : RegisterScreen()
    object ErrorFailedSms : RegisterScreen()
    object ErrorBlocked : RegisterScreen()
    object HideError : RegisterScreen()
    data class GoToCountryOptions(val configurations: CountryConfigurationsResult) : RegisterScreen()
    data class Ok(val deviceId: Long) : RegisterScreen()
}
