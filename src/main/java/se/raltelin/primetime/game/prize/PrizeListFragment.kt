/*
 * Shows one ranked list, picked by the "TYPE" argument that create stores. onViewCreated asks
 * PrizeListViewModel to fetch the matching chart and logs tracking events for the two highscore
 * types. It then sets the title and observes prizeLiveData, giving each list to PrizeAdapter. The
 * ViewModel only publishes on a successful response with a body, so a failed load leaves the
 * current list unchanged.
 */
package se.raltelin.primetime.game.prize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import se.raltelin.primetime.R
import se.raltelin.primetime.controls.SimpleDividerItemDecoration
import se.raltelin.primetime.databinding.FragmentModalListBinding
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService

class PrizeListFragment : Fragment() {

    companion object {
        const val TYPE_30_DAYS = 0
        const val TYPE_TOTAL = 1
        const val TYPE_CHARITY = 2

        /**
         * The type should be one of the three constants above. Any other value loads nothing and
         * then throws when the title is chosen.
         */
        fun create(type: Int): PrizeListFragment {
            val bundle = Bundle()

            bundle.putInt("TYPE", type)

            val fragment = PrizeListFragment()

            fragment.arguments = bundle

            return fragment
        }
    }

    private var _binding: FragmentModalListBinding? = null
    private val binding get() = _binding!!

    /**
     * Each load posts its result to prizeLiveData, which is observed below.
     */
    private val prizeListViewModel: PrizeListViewModel by viewModel()
    private val logService: LogService by inject()

    /**
     * Lazy, so RestService is resolved from the Koin root scope on first use in onViewCreated, not
     * when the fragment is constructed.
     */
    private val prizeAdapter by lazy {
        PrizeAdapter(getKoin().rootScope.get(RestService::class.java))
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        _binding = FragmentModalListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recycler.adapter = prizeAdapter
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.addItemDecoration(SimpleDividerItemDecoration(binding.recycler.context))

        // Load Prize List and track type of list

        val type = arguments?.getInt("TYPE") ?: throw IllegalStateException("Missing Argument TYPE")

        // getInt returns 0 for a missing key, so a bundle without TYPE behaves as TYPE_30_DAYS.
        // Only null arguments reach the throw.
        when (type) {
            // The string goes through loadLifelines to StatusService.getChart. Each highscore type
            // sends its own page index, 2 here and 1 for TYPE_TOTAL.
            TYPE_30_DAYS -> {
                // Load Prize
                prizeListViewModel.loadLifelines("40")

                logService.trackPageViewEvent(context, "winnings_card", 2)
                logService.trackUniqueEvent(context, "view_winnings_highscore30_card")
            }
            TYPE_TOTAL -> {
                // Load Prize
                prizeListViewModel.loadLifelines("30")

                logService.trackPageViewEvent(context, "winnings_card", 1)
                logService.trackUniqueEvent(context, "view_winnings_highscore_card")
            }
            // Loads the list but logs no tracking events.
            TYPE_CHARITY -> {
                // Load Charity
                prizeListViewModel.loadLifelines("50")
            }
        }

        // Show Title
        val title = when(type) {
            // The else branch throws for an unknown type, after the when above has already skipped
            // loading.
            TYPE_30_DAYS -> getString(R.string.lobby_card_prize_highscore_durated_header)
            TYPE_TOTAL -> getString(R.string.lobby_card_prize_highscore_header)
            TYPE_CHARITY -> getString(R.string.lobby_card_prize_highscore_charity_header)
            else -> throw IllegalStateException("Unknown Type $type")
        }

        binding.textViewTitle.text = title

        // Hook up view

        // Observe Prize List
        prizeListViewModel.prizeLiveData.observe(viewLifecycleOwner, { list ->
            prizeAdapter.submitList(list)
        })
    }
}
