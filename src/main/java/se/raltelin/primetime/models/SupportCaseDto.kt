/*
 * Holds one support case report, bundling the user's description and email with app logs,
 * platform, version, connection and free-storage details.
 */
package se.raltelin.primetime.models

/**
 * No field has a default, so every value must be passed at construction; only showDateTime and
 * connectionInfo accept null.
 */
data class SupportCaseDto(
    val caseType : Int,
    val description: String,
    val email: String,
    val showDateTime: String?,
    val appLogs: List<LogModel>,
    val clientPlatform: Int,
    val operatingSystemVersion: String,
    val appVersion : String,
    val dateTimeCaptured: String,
    val connectionInfo: List<ConnectionInfo>?,
    val isVpnConnection : Boolean,
    val storageEmptySpaceBytes : Long)
