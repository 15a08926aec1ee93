/*
 * Holds a device id, its authentication status (NOT_SET unless given) and an optional device
 * model.
 */
package se.raltelin.primetime.models

data class AuthenticationModel(

	val deviceId: Long,

	var status: AuthenticationStatus = AuthenticationStatus.NOT_SET,

	var device: DeviceModel?
)
