/*
 * Lists StatisticsObject sections in ItemExpandableSectionBinding rows; each StatisticsViewHolder
 * gets the row's root and binding, the RestService and the adapter's context, then fills itself in
 * bind.
 */
package se.raltelin.primetime.game.statistics

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import se.raltelin.primetime.databinding.ItemExpandableSectionBinding
import se.raltelin.primetime.models.StatisticsObject
import se.raltelin.primetime.services.RestService

class StatisticsAdapter(private val context: Context?, private val restService: RestService) :
    ListAdapter<StatisticsObject, StatisticsViewHolder>(StatisticsAdapter.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticsViewHolder {
        val binding = ItemExpandableSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The context from the constructor, which may be null, is handed on as given; the parent's
        // context is used only for inflating.
        return StatisticsViewHolder(binding.root, binding, restService, context)
    }

    override fun onBindViewHolder(holder: StatisticsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<StatisticsObject>() {
            // Both checks use plain equality, so a changed section is replaced rather than
            // rebound.
            override fun areItemsTheSame(oldItem: StatisticsObject, newItem: StatisticsObject): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: StatisticsObject, newItem: StatisticsObject): Boolean {
                return oldItem == newItem
            }
        }
    }
}
