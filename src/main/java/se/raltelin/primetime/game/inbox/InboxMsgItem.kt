/*
 * Holds one inbox row as shown in the list.
 */
package se.raltelin.primetime.game.inbox

data class InboxMsgItem(
    val title: String,
    val content: CharSequence,
    val date: String,
    val icon: String,
    val expandable: Boolean
)
