/*
 * Shows inbox messages in a RecyclerView list, building one InboxMsgViewHolder per row and handing
 * it the InboxMsgItem at that position to bind. In a row whose expander button is visible in the
 * freshly inflated layout, the button shows or hides the message content and flips its arrow icon.
 * Row changes are found by DIFF_CALLBACK when a new list is submitted.
 */
package se.raltelin.primetime.game.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.ItemInboxMessageBinding

class InboxMsgAdapter : ListAdapter<InboxMsgItem, InboxMsgViewHolder>(InboxMsgAdapter.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InboxMsgViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemInboxMessageBinding.inflate(layoutInflater, parent, false)

        // The listener is attached only if the button is visible in the inflated layout, before
        // any bind; bind later sets the visibility per item, but the listener is never added
        // afterwards.
        if (binding.inboxExpanderButton.visibility == View.VISIBLE) {
            binding.inboxExpanderButton.setOnClickListener {
                if (binding.inboxMsgContent.visibility == View.VISIBLE) {
                    binding.inboxExpanderButton.setImageResource(R.drawable.ic_arrow_down)
                    binding.inboxMsgContent.visibility = View.GONE
                } else {
                    binding.inboxExpanderButton.setImageResource(R.drawable.ic_arrow_up)
                    binding.inboxMsgContent.visibility = View.VISIBLE
                }
            }
        }
        val holder = InboxMsgViewHolder(binding.root, binding)

        return holder
    }

    override fun onBindViewHolder(holder: InboxMsgViewHolder, position: Int) {
        val inboxMsgItem = getItem(position)

        holder.bind(inboxMsgItem)
    }


    companion object {
        /**
         * Both checks use data-class equality, so an item whose fields change is treated as a
         * different item (removed and inserted), not an updated one.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<InboxMsgItem>() {
            override fun areItemsTheSame(oldItem: InboxMsgItem, newItem: InboxMsgItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: InboxMsgItem, newItem: InboxMsgItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
