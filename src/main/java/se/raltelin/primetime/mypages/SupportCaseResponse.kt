/*
 * Wraps the single integer code of a support case response.
 */
package se.raltelin.primetime.mypages

data class SupportCaseResponse(val code: Int)
