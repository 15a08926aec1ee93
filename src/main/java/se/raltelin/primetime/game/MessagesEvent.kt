/*
 * Events for the message list: clearing, adding a nullable chat message, EnableIPromiseDialog,
 * folding, and setting a nullable user name.
 */
package se.raltelin.primetime.game

import se.raltelin.primetime.models.ChatMessageModel

sealed class MessagesEvent
{
    object Clear : MessagesEvent()
    data class AddMessage(val chatMessage: ChatMessageModel?) : MessagesEvent()
    object EnableIPromiseDialog : MessagesEvent()
    object Fold : MessagesEvent()
    data class UserName(val userName: String?) : MessagesEvent()
}
