/*
 * A chat message: the user it belongs to, its text and an identifier.
 */
package se.raltelin.primetime.models

data class ChatMessageModel (
    var user: UserModel,
    var content: String,
    var identifier: String
)
