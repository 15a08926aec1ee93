/*
 * Shows a swipeable modal of statistics pages. Once the view is created it shows a spinner, asks
 * the Koin-provided view model to load statistics, and on each LiveData emission builds a pager
 * adapter from the items' page types and attaches the dots indicator. The close button and the
 * background both pop the back stack.
 */
package se.raltelin.primetime.game.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import org.koin.android.viewmodel.ext.android.viewModel

import se.raltelin.primetime.databinding.FragmentSwipeModalBinding
import se.raltelin.primetime.models.StatisticsModelV21
import se.raltelin.primetime.models.UserModel
import se.raltelin.primetime.utils.setRippleEffect

class StatisticsFragment(
    private val user: UserModel? = null
): Fragment() {

    private var _binding: FragmentSwipeModalBinding? = null

    /**
     * Throws if read before onCreateView sets _binding.
     */
    private val binding get() = _binding!!

    // Statistics view model
    val statisticsViewModel: StatisticsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSwipeModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.progressBar.visibility = View.VISIBLE

        // Loading starts before the observer is added. LiveData still delivers its latest value to
        // an observer once it becomes active.
        statisticsViewModel.loadStatistics()

        // Observing new data from LiveData
        statisticsViewModel.statisticsList.observe(viewLifecycleOwner) { statistics: List<StatisticsModelV21>? ->

            binding.progressBar.visibility = View.INVISIBLE

            // A null list hides the spinner but sets no adapter.
            statistics?.let { stats ->
                val pageTypeList = mutableListOf<Int>()
                for (statisticsItem in stats) {
                    // A missing pageType becomes 0, so the list stays aligned index by index with
                    // stats. For example, [2, null, 5] becomes [2, 0, 5].
                    statisticsItem.pageType?.let {
                        pageTypeList.add(it)
                    } ?: pageTypeList.add(0)
                }

                // childFragmentManager is used because the pages are nested inside this fragment.
                // Each emission replaces the adapter.
                binding.viewPager.adapter = StatisticsViewPagerAdapter(childFragmentManager, pageTypeList, user, statisticsViewModel)
                binding.dotsIndicator.setViewPager(binding.viewPager)
            }
        }

        binding.buttonClose.setRippleEffect()

        binding.buttonClose.setOnClickListener {
            // fragmentManager is nullable, so a click arriving after detachment does nothing.
            fragmentManager?.popBackStack()
        }
        binding.background.setOnClickListener {
            fragmentManager?.popBackStack()
        }
    }
}
