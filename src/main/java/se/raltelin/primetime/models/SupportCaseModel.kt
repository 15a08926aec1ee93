/*
 * Holds one support case as a plain record: the user, status and type enums, timestamps, and a
 * snapshot of the client device and connection when the case was captured.
 */
package se.raltelin.primetime.models

import java.util.Date

/**
 * As a data class, it gets equality, hashing and copy from all constructor properties.
 */
data class SupportCaseModel(
    val userId: Int?,
    val user: UserModel,
    val description: String,
    val notes: String,
    val appLogs: List<LogModel>,
    val status: SupportCaseStatus,
    val caseType: SupportCaseType,
    val createdDate: Date,
    val updatedDate: Date?,
    val email: String,
    val caseEmailId: String,
    val clientPlatform: DeviceTokenTypeEnum,
    val operatingSystemVersion: String,
    val appVersion: String,
    val dateTimeCaptured: String,
    val showDateTime: String,
    val ipAddress: String,
    val connectionInfo: List<ConnectionType>?,
    val isVpnConnection: Boolean,
    val storageEmptySpaceBytes: Int
)
