/*
 * Shows one ranked top list from the shared statistics view model inside a pager page. The create
 * factory stores the page index in the arguments. onViewCreated reads that index back, logs the
 * view and observes the view model's statistics list. It then uses the index to pick which entry's
 * formatted top list and title to show.
 */
package se.raltelin.primetime.game.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.getKoin
import se.raltelin.primetime.controls.SimpleDividerItemDecoration
import se.raltelin.primetime.databinding.FragmentModalListBinding
import se.raltelin.primetime.game.highscore.HighscoreAdapter
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService

class StatisticsTopListFragment(viewModel: StatisticsViewModel? = null) : Fragment() {
    // A page that the system recreated has no view model from create: it takes the statistics modal's.
    private val statisticsViewModel by lazy { viewModel ?: (parentFragment as? StatisticsFragment)?.statisticsViewModel }

    private val logService by lazy {getKoin().get<LogService>()}
    private var _binding: FragmentModalListBinding? = null
    /**
     * Throws if touched before onCreateView has set _binding.
     */
    private val binding get() = _binding!!
    private val highscoreAdapter by lazy { HighscoreAdapter(getKoin().get<RestService>()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentModalListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recycler.adapter = highscoreAdapter
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.addItemDecoration(SimpleDividerItemDecoration(requireContext()))
        // The same number is the analytics page key and the index into the statistics list, so
        // page 2 shows entry 2.
        val type = arguments?.getInt(TYPE) ?: throw IllegalStateException("Missing Argument TYPE")
        logService.trackPageViewEvent(context, "statistics_card", type)
        logService.trackUniqueEvent(context, "view_statistics_${type}_card")

        // Observing with the view lifecycle owner stops updates once the view is gone. If no view
        // model was passed in and the parent is not a StatisticsFragment, nothing is observed and
        // the spinner stays.
        statisticsViewModel?.statisticsList?.observe(viewLifecycleOwner, Observer {
            binding.progressBar.visibility = View.INVISIBLE

            if(it != null) {
                // With three entries, index 3 fails this check, so the page keeps its empty list
                // and layout title even though the spinner is already hidden.
                if(it.size > type) {
                    highscoreAdapter.submitList(it[type].topListFormatted)
                    binding.textViewTitle.text = it[type].title
                }
            }
        })
    }

    companion object {
        private const val TYPE = "TYPE"

        fun create(type: Int, viewModel: StatisticsViewModel): StatisticsTopListFragment {
            return StatisticsTopListFragment(viewModel).apply {
                arguments = Bundle().apply {
                    this.putInt(TYPE, type)
                }
            }
        }
    }
}
