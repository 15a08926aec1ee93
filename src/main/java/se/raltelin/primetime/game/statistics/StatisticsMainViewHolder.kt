/*
 * Keeps one inflated statistics text item for a RecyclerView and fills its two boxes from a
 * StatisticsObject.
 */
package se.raltelin.primetime.game.statistics

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import se.raltelin.primetime.databinding.ItemStatsMainPageTextBinding
import se.raltelin.primetime.models.StatisticsObject
import se.raltelin.primetime.services.RestService

class StatisticsMainViewHolder(override val containerView: View, private val binding: ItemStatsMainPageTextBinding, private val restService: RestService, private val context: Context?) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: StatisticsObject) {
        if(item.stats.size == 2) {
            // Runs only for exactly two stats and shows just the first character of each value, so
            // "42" shows "4"; other sizes leave the old text.
            binding.leftBox.emphasizedTextview.text = item.stats[0].value.subSequence(0, 1).toString()
            binding.rightBox.emphasizedTextview.text = item.stats[1].value.subSequence(0, 1).toString()
        }
    }
}
