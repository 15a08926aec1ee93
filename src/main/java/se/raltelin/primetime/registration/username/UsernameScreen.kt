/*
 * Lists the outcomes the username view model reports to the screen; Ok carries a possibly missing
 * device, and FailedToVerifyCode carries the device id.
 */
package se.raltelin.primetime.registration.username

import se.raltelin.primetime.models.DeviceModel

sealed class UsernameScreen {
    object ErrorGeneric : UsernameScreen()
    object UsernameTaken : UsernameScreen()
    object UsernameNotValid : UsernameScreen()
    data class Ok(val device: DeviceModel?) : UsernameScreen()
    data class FailedToVerifyCode(val deviceId: Long) : UsernameScreen()
}
