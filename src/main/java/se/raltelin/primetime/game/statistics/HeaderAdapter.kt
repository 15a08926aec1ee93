/*
 * Lists ItemHeaderModel entries, each shown in an ItemHeaderTitleImageBinding row whose
 * HeaderImageViewHolder gets the adapter's RestService and fills itself in bind.
 */
package se.raltelin.primetime.game.statistics

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import se.raltelin.primetime.databinding.ItemHeaderTitleImageBinding
import se.raltelin.primetime.models.ItemHeaderModel
import se.raltelin.primetime.services.RestService

class HeaderAdapter(private val restService: RestService) :
    ListAdapter<ItemHeaderModel, HeaderImageViewHolder>(HeaderAdapter.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderImageViewHolder {
        val binding = ItemHeaderTitleImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder receives the binding's root as its item view along with the binding itself,
        // so both refer to the same inflated row.
        return HeaderImageViewHolder(binding.root, binding, restService)
    }

    override fun onBindViewHolder(holder: HeaderImageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ItemHeaderModel>() {
            // Equality decides identity, so any changed header is removed and inserted rather than
            // updated.
            override fun areItemsTheSame(oldItem: ItemHeaderModel, newItem: ItemHeaderModel): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ItemHeaderModel, newItem: ItemHeaderModel): Boolean {
                return oldItem == newItem
            }
        }
    }
}
