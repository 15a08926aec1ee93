/*
 * Converts an InboxMessageModel into an InboxMsgItem for display. It fills in the user id
 * placeholder, wraps the content in an HTML page and keeps only the part of the date before 'T'.
 */
@file:JvmName("InboxMsgItemKt")

package se.raltelin.primetime.game.inbox

import se.raltelin.primetime.models.InboxMessageModel
import se.raltelin.primetime.services.UserService

fun InboxMessageModel.toInboxMsgItem(userService: UserService?) : InboxMsgItem {
    var content: String = this.content

    // The match ignores case; with a null service or null userId the placeholder is left in the
    // text.
    if (content.contains("{userId}", true) ) {
        val userId = userService?.userId
        if (userId != null) {
            content = content.replace("{userId}", "$userId", true)
        }
    }
    // substringBefore returns the whole string when there is no 'T', so "dayTtime" becomes "day"
    // and "day" stays "day".
    return InboxMsgItem(this.title, htmlToWebview(content), this.date.substringBefore('T'), this.icon, this.expandable)
}

private fun htmlToWebview(text:String) : CharSequence {
    val css = "<link rel=\"stylesheet\" type=\"text/css\" href=\"raw/style.css\" />"
    val webViewtAppendix = "<!DOCTYPE html><html><head><meta content='width=device-width, initial-scale=1.0,maximum-scale=1.0, user-scalable=0' name='viewport'></head><body>$css$text</body></html>"
    return webViewtAppendix
}
