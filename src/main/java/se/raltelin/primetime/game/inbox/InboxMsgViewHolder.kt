/*
 * Binds one InboxMsgItem into a row: title, date, icon text and HTML content shown in a
 * WebView-style view. Expandable items start collapsed with the expander button visible; other
 * items show their content at once.
 */
package se.raltelin.primetime.game.inbox

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import se.raltelin.primetime.databinding.ItemInboxMessageBinding

class InboxMsgViewHolder(override val containerView: View, val binding: ItemInboxMessageBinding) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(inboxMsgItem: InboxMsgItem) {
        binding.inboxMsgTitle.text = inboxMsgItem.title
        binding.inboxMsgDate.text = inboxMsgItem.date
        // The base URL lets the stylesheet link added by htmlToWebview resolve to the app's raw
        // resources.
        binding.inboxMsgContent.loadDataWithBaseURL("file:///android_res/", inboxMsgItem.content.toString(), "text/html", "UTF-8", null)
        binding.inboxMsgIcon.text = inboxMsgItem.icon
        // INVISIBLE keeps the button's space in the layout for non-expandable rows. Both
        // visibilities are set on every bind, because holders are reused for other items.
        binding.inboxExpanderButton.visibility = if (inboxMsgItem.expandable) View.VISIBLE else View.INVISIBLE
        binding.inboxMsgContent.visibility = if (inboxMsgItem.expandable) View.GONE else View.VISIBLE
    }
}
