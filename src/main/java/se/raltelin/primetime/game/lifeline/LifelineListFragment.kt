/*
 * Shows one lifeline highscore list, either the last 30 days or all time, chosen by an int
 * argument set through create. When the view is created, that argument picks which view-model load
 * starts, which title is shown and which LiveData is observed. Each emitted list goes to an
 * adapter built with a RestService, shown in a vertical RecyclerView with dividers.
 */
package se.raltelin.primetime.game.lifeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.getKoin
import org.koin.android.viewmodel.ext.android.getViewModel
import se.raltelin.primetime.R
import se.raltelin.primetime.controls.SimpleDividerItemDecoration
import se.raltelin.primetime.databinding.FragmentModalListBinding
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService

class LifelineListFragment : Fragment() {

    companion object {
        const val TYPE_30_DAYS = 0
        const val TYPE_TOTAL = 1

        /**
         * Use this factory instead of the constructor. With no arguments at all, onViewCreated
         * throws. A bundle that lacks the key reads as 0, which is TYPE_30_DAYS.
         */
        fun create(type: Int): LifelineListFragment {
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            return LifelineListFragment().apply { arguments = bundle }
        }
    }

    /**
     * These members are resolved lazily, on their first access during view creation.
     */
    private val lifelineListViewModel: LifelineListViewModel by lazy { getViewModel() }
    private val logService: LogService by lazy { getKoin().rootScope.get() }
    private val lifelineAdapter: LifelineAdapter by lazy { LifelineAdapter(getKoin().rootScope.get<RestService>()) }

    private var _binding: FragmentModalListBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Tracking runs each time the view is created, not once per fragment instance.
        logService.trackPageViewEvent(context, "lifeline_card", 1)
        logService.trackUniqueEvent(context, "view_lifeline_highscore_card")
        _binding = FragmentModalListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recycler = binding.recycler
        recycler.adapter = lifelineAdapter
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.addItemDecoration(SimpleDividerItemDecoration(recycler.context))

        val type = arguments?.getInt("TYPE") ?: throw IllegalStateException("Missing Argument TYPE")
        // Any other type value starts no load here and then throws at the title lookup below.
        when (type) {
            TYPE_30_DAYS -> lifelineListViewModel.loadLifelines30days()
            TYPE_TOTAL -> lifelineListViewModel.loadLifelines()
        }

        val titleResId = when (type) {
            TYPE_30_DAYS -> R.string.lobby_card_lifeline_highscore_durated_header
            TYPE_TOTAL -> R.string.lobby_card_lifeline_highscore_header
            else -> throw IllegalStateException("Unknown Type $type")
        }
        binding.textViewTitle.text = getString(titleResId)

        val liveData = when (type) {
            TYPE_30_DAYS -> lifelineListViewModel.lifelines30daysLiveData
            TYPE_TOTAL -> lifelineListViewModel.lifelinesLiveData
            else -> throw IllegalStateException("Unknown Type $type")
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not leave duplicate observers.
        liveData.observe(viewLifecycleOwner, Observer {
            lifelineAdapter.submitList(it)
        })
    }
}
