/*
 * Pairs a numeric device id with an access token that may be null.
 */
package se.raltelin.primetime.models

data class DeviceModel(
    val id: Long,
    val accessToken: String?,
)
