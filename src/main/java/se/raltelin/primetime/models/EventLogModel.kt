/*
 * Describes one event log entry: app and device identity, event type, timestamp and optional
 * details.
 */
package se.raltelin.primetime.models

data class EventLogModel(
    val appIdentifier: String,
    val appVersion: String,
    val deviceId: Long?,
    val deviceType: String,
    val timestamp: Double,
    val type: EventLogType,
    val details: String?,
    val deviceInformation: String,
)
