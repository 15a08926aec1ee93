/*
 * Binds a header model to a RecyclerView row, writing its title and username into the binding's
 * text views and passing any image to RestService to load into the image view. containerView
 * satisfies LayoutContainer.
 */
package se.raltelin.primetime.game.statistics

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import se.raltelin.primetime.databinding.ItemHeaderTitleImageBinding
import se.raltelin.primetime.models.ItemHeaderModel
import se.raltelin.primetime.services.RestService

class HeaderImageViewHolder(
    override val containerView: View,
    private val binding: ItemHeaderTitleImageBinding,
    private val restService: RestService,
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: ItemHeaderModel) {
        binding.apply {
            textViewTitle.text = item.title
            textViewTitleUsername.text = item.username

            // A null image skips loading entirely, and the image view is not cleared.
            item.image?.let {
                restService.loadImage(imageView, it, false, imageView)
            }
        }
    }
}
