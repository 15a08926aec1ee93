/*
 * A ConstraintLayout that inflates its weekday layout into itself and shows one day's title and
 * score when set is called. The @JvmOverloads constructor lets it be declared in XML layouts,
 * which is how the current-week fragment's seven rows use it.
 */
package se.raltelin.primetime.game.veckoToppen

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import se.raltelin.primetime.databinding.LayoutWeekdayBinding
import se.raltelin.primetime.models.WeeklyChartResultModel

class WeekdayScoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutWeekdayBinding =
        LayoutWeekdayBinding.inflate(LayoutInflater.from(context), this, true)

    fun set(info: WeeklyChartResultModel) {
        binding.apply {
            weekday.text = info.title
            score.text = info.value.toString()

            // Dimmed entries draw the whole view at half opacity, and undimmed ones restore full
            // opacity. Because of this, calling set again with new data also resets the alpha.
            if (info.dimmed) {
                alpha = 0.5F
            } else if (!info.dimmed) {
                alpha = 1F
            }
        }
    }

    /**
     * Each value is a position in the chart's results list, from 0 for Monday up to 6 for Sunday.
     * The current-week fragment uses these values to pick which row to fill.
     */
    enum class Weekday(val value: Int) {
        MON(0),
        TUE(1),
        WED(2),
        THU(3),
        FRI(4),
        SAT(5),
        SUN(6)
    }
}
