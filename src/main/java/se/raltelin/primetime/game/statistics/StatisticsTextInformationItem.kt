/*
 * A ConstraintLayout that inflates the statistics text item into itself; configData writes the two
 * given values into its left and right boxes.
 */
package se.raltelin.primetime.game.statistics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import se.raltelin.primetime.databinding.ItemStatsMainPageTextBinding
import se.raltelin.primetime.models.StatisticsInformationModel
import se.raltelin.primetime.services.RestService

class StatisticsTextInformationItem @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attach is true, so the layout's views become children of this view at construction.
     */
    private val binding: ItemStatsMainPageTextBinding =
            ItemStatsMainPageTextBinding.inflate(LayoutInflater.from(context), this, true)

    fun configData(restService: RestService, leftInformation: StatisticsInformationModel, rightInformation: StatisticsInformationModel) {
        // This shows each value in full.
        binding.leftBox.emphasizedTextview.text = leftInformation.value
        binding.rightBox.emphasizedTextview.text = rightInformation.value
    }
}
