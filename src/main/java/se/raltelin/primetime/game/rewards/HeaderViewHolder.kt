/*
 * Binds a header row's username and title into the preamble and title text views of the
 * large-image header layout.
 */
package se.raltelin.primetime.game.rewards

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import se.raltelin.primetime.databinding.ItemHeaderLargeImageBinding
import se.raltelin.primetime.models.ItemHeaderModel

class HeaderViewHolder(override val containerView: View, private val binding: ItemHeaderLargeImageBinding) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: ItemHeaderModel) {
        with(binding.header) {
            preambleTextView.text = item.username
            titleTextView.text = item.title
        }
    }
}
