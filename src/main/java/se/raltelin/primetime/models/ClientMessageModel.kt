/*
 * Client message with question id, answer, optional text and a ClientMessageType.
 */
package se.raltelin.primetime.models

@Suppress("UNUSED")
data class ClientMessageModel (
        val questionId: Int,
        val answer: Int,
        val content: String?,
        val messageType: ClientMessageType
)
