/*
 * Shows a row of numbered question indicators, one per question. configure builds the row, and
 * setState then restyles a single entry as inactive, active, correct or wrong. The indicators list
 * and the container's child views are filled together, so list index i is the i-th indicator on
 * screen. configure must run after onCreateView and before any setState.
 */
package se.raltelin.primetime.game.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentQuestionProgressIndicatorBinding

class QuestionProgressIndicatorFragment : Fragment() {

    private var _binding: FragmentQuestionProgressIndicatorBinding? = null
    /**
     * Throws if it is read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    enum class IndicatorState {
        Inactive, Active, Correct, Wrong
    }

    /**
     * Holds the inflated indicator layouts in display order. setState looks indicators up by
     * position in this list.
     */
    private var indicators: MutableList<ConstraintLayout> = arrayListOf<ConstraintLayout>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentQuestionProgressIndicatorBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun configure(count: Int) {
        // Clears the views and the list together, so calling configure again replaces the row
        // instead of adding to it.
        binding.indicators.removeAllViews()
        indicators.clear()

        // Without an attached context no indicators are added, and the list stays empty.
        context?.let {

            for (i in 0 until count) {
                indicators.add(layoutInflater.inflate(R.layout.question_progress_single_indicator, binding.indicators, false) as ConstraintLayout)
                binding.indicators.addView(indicators.last())
            }
        }
    }

    /**
     * The index must be from 0 to count − 1, or the list lookup throws. The label is 1-based, so
     * index 0 displays "1".
     */
    fun setState(index: Int, state: IndicatorState) {
        val indicator = indicators[index]
        val text = indicator.findViewById<TextView>(R.id.indicatorText)
        val image = indicator.findViewById<ImageView>(R.id.indicatorImage)
        text.text = (index + 1).toString()

        when(state) {
            // Inactive and Active show the number and differ only in background. Correct and Wrong
            // hide the number and show a checkmark or a crossmark image instead.
            IndicatorState.Inactive -> {
                indicator.setBackgroundResource(R.drawable.progress_indicator_background)
                text.visibility = View.VISIBLE
                image.visibility = View.INVISIBLE
            }

            IndicatorState.Active -> {
                indicator.setBackgroundResource(R.drawable.progress_indicator_background_active)
                text.visibility = View.VISIBLE
                image.visibility = View.INVISIBLE
            }

            IndicatorState.Correct -> {
                indicator.setBackgroundResource(R.drawable.progress_indicator_background_correct)
                text.visibility = View.INVISIBLE
                image.visibility = View.VISIBLE
                image.setImageResource(R.drawable.checkmark)
            }

            IndicatorState.Wrong -> {
                indicator.setBackgroundResource(R.drawable.progress_indicator_background_wrong)
                text.visibility = View.INVISIBLE
                image.visibility = View.VISIBLE
                image.setImageResource(R.drawable.crossmark)
            }
        }
    }
}
