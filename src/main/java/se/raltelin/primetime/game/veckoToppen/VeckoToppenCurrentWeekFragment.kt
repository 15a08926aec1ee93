/*
 * Shows the current week's chart. Once the view exists, it asks the view model to load the chart
 * and fills every header, score, image and weekday row from each value the LiveData emits. The
 * binding is created in onCreateView and read through a non-null accessor, so it must only be
 * touched after the view has been inflated. The observer is tied to viewLifecycleOwner, so updates
 * stop when the view is destroyed, even if the fragment itself lives on.
 */
package se.raltelin.primetime.game.veckoToppen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import org.koin.android.viewmodel.ext.android.viewModel
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentVeckoToppenBinding

class VeckoToppenCurrentWeekFragment : Fragment() {

    private var _binding: FragmentVeckoToppenBinding? = null
    /**
     * Non-null accessor that throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    private val veckoToppenViewModel: VeckoToppenViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVeckoToppenBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loading starts before the observer is attached. This is harmless because LiveData
        // delivers its latest value to a new observer, so a result that arrives at any point still
        // reaches the view.
        veckoToppenViewModel.loadWeeklyChart()

        veckoToppenViewModel.weeklyChartLiveData.observe(viewLifecycleOwner, Observer {
            binding.title.text = it.header
            binding.weekNo.text = it.badge
            binding.descriptionText.text = it.preamble

            // Toggle visibility to force the text view to refresh
            binding.descriptionText.visibility = View.GONE
            binding.descriptionText.visibility = View.VISIBLE

            // A score below the qualifying score uses the dark primary colour, and an equal or
            // higher score uses the accent colour. For example, a score of 45 against a
            // qualifyScore of 40 gets colorAccent.
            if (it.score < it.qualifyScore) {
                binding.weekScoreTextView.setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.colorPrimaryDark
                    )
                )
            } else {
                binding.weekScoreTextView.setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.colorAccent
                    )
                )
            }

            binding.textTitle.text = it.scoreHeader
            binding.weekScoreTextView.text = it.score.toString()
            binding.weekScoreQualifyTextView.text = it.qualifyScore.toString()
            binding.congratsTextView.text = it.stateText

            // With no state image, the trophy is shown instead. INVISIBLE, rather than GONE, keeps
            // the hidden view's space in the layout, so switching between the two does not shift
            // it.
            if (it.stateImage == null) {
                binding.trophy.visibility = View.VISIBLE
                binding.stateImage.visibility = View.INVISIBLE
            } else {
                // Glide loads the image asynchronously, scoped to the target view.
                Glide.with(binding.stateImage).load(it.stateImage).into(binding.stateImage)
                binding.trophy.visibility = View.INVISIBLE
                binding.stateImage.visibility = View.VISIBLE
            }

            // Each list position maps to a weekday row through Weekday.value, so index 0 fills
            // monday and index 6 fills sunday. Indexes above 6 match no branch and are skipped.
            // Rows with no entry keep the visibility set in the layout, so a six-entry list fills
            // monday through saturday and leaves sunday as inflated.
            it.results.forEachIndexed { index, weeklyChartResultModel ->
                when (index) {
                    WeekdayScoreView.Weekday.MON.value -> {
                        binding.monday.set(weeklyChartResultModel)
                        binding.monday.visibility = View.VISIBLE
                    }
                    WeekdayScoreView.Weekday.TUE.value -> {
                        binding.tuesday.set(weeklyChartResultModel)
                        binding.tuesday.visibility = View.VISIBLE
                    }
                    WeekdayScoreView.Weekday.WED.value -> {
                        binding.wednesday.set(weeklyChartResultModel)
                        binding.wednesday.visibility = View.VISIBLE
                    }
                    WeekdayScoreView.Weekday.THU.value -> {
                        binding.thursday.set(weeklyChartResultModel)
                        binding.thursday.visibility = View.VISIBLE
                    }
                    WeekdayScoreView.Weekday.FRI.value -> {
                        binding.friday.set(weeklyChartResultModel)
                        binding.friday.visibility = View.VISIBLE
                    }
                    WeekdayScoreView.Weekday.SAT.value -> {
                        binding.saturday.set(weeklyChartResultModel)
                        binding.saturday.visibility = View.VISIBLE
                    }
                    WeekdayScoreView.Weekday.SUN.value -> {
                        binding.sunday.set(weeklyChartResultModel)
                        binding.sunday.visibility = View.VISIBLE
                    }
                }
            }
        })

        super.onViewCreated(view, savedInstanceState)
    }
}
