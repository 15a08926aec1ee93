package se.raltelin.primetime.registration.signin

import se.raltelin.primetime.models.DeviceModel

/**
 * States the sign-in view model emits; SignInActivity maps each to navigation, sign-in, or an
 * error message.
 */
sealed class SignInScreen {
    data class UsernameRequired(val deviceId: Long, val code: String) : SignInScreen()
    data class SignIn(val device: DeviceModel) : SignInScreen()
    object FailedToVerify : SignInScreen()
    object ErrorGeneric : SignInScreen()
}
