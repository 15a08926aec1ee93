/*
 * Binds one statistics section row: title, optional description, a bucket image and one child view
 * per stat. Rows are recycled, so the holder records the description's visibility and the title's
 * bottom constraint and margin as laid out. bind can then put them back after an earlier item
 * without a description changed them.
 */
package se.raltelin.primetime.game.statistics

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import se.raltelin.primetime.databinding.ItemExpandableSectionBinding
import se.raltelin.primetime.models.StatisticsObject
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.utils.dpToPx

class StatisticsViewHolder(override val containerView: View, private val binding: ItemExpandableSectionBinding, private val restService: RestService, private val context: Context?) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    private val secondaryTitleVisibility = binding.sectionHeaderSecondaryTitle.visibility
    private val titleBottomToBottom = (binding.sectionHeaderTitle.layoutParams as? ConstraintLayout.LayoutParams)?.bottomToBottom
    private val titleBottomMargin = (binding.sectionHeaderTitle.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin
    fun bind(item: StatisticsObject) {
        binding.sectionHeaderTitle.text = item.title
        binding.sectionHeaderSecondaryTitle.text = item.description
        restService.loadImageFromBucket(binding.sectionHeaderImageView, item.image, binding.sectionHeaderImageView)

        // With no description, the secondary title is removed and the title is pinned to the
        // parent's bottom with an 8 dp margin, so the title alone reaches the row's bottom edge.
        if(item.description.isNullOrEmpty()) {
            binding.sectionHeaderSecondaryTitle.visibility = View.GONE
            (binding.sectionHeaderTitle.layoutParams as? ConstraintLayout.LayoutParams)?.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            (binding.sectionHeaderTitle.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                context?.dpToPx(8)?.let { params.bottomMargin = it } }
        } else {
            binding.sectionHeaderSecondaryTitle.visibility = secondaryTitleVisibility
            (binding.sectionHeaderTitle.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                titleBottomToBottom?.let { params.bottomToBottom = it }
                titleBottomMargin?.let { params.bottomMargin = it }
            }
        }

        // Clearing first keeps a recycled row from piling earlier stats on top of the new ones;
        // the child views then follow the order of item.stats.
        binding.expandableView.removeAllViews()
        item.stats.forEach { statsModel ->
            val expandableItem = context?.let { ExpandableItem(it) }
            expandableItem?.configData(statsModel.statsName, statsModel.value, statsModel.individual)
            binding.expandableView.addView(expandableItem)
        }
    }
}
