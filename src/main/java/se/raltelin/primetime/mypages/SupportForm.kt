/*
 * Bundles a support case's type, description and email with an optional show date-time string.
 */
package se.raltelin.primetime.mypages

import se.raltelin.primetime.models.SupportCaseType

data class SupportForm(
    val caseType: SupportCaseType,
    val description: String,
    val email: String,
    val showDateTime: String?
)
