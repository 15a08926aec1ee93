/*
 * Displays one highscore list chosen by a TYPE argument that create stores in the arguments
 * bundle. On view creation it sets up the recycler, asks the view model to load data for that
 * type, sets the matching title and feeds each list emitted by the matching LiveData into the
 * adapter. TYPE_7_DAYS and TYPE_TOTAL are the only types the three when blocks handle.
 */
package se.raltelin.primetime.game.highscore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.getKoin
import org.koin.android.viewmodel.ext.android.getViewModel
import se.raltelin.primetime.R
import se.raltelin.primetime.controls.SimpleDividerItemDecoration
import se.raltelin.primetime.databinding.FragmentModalListBinding
import se.raltelin.primetime.services.RestService

class HighscoreListFragment : Fragment() {

    companion object {
        const val TYPE_7_DAYS = 0
        const val TYPE_TOTAL = 1

        /**
         * Use this factory instead of the constructor so the type travels in the arguments bundle,
         * which Android restores when the fragment is recreated.
         */
        fun create(type: Int) = HighscoreListFragment().apply {
            arguments = Bundle().apply {
                putInt("TYPE", type)
            }
        }
    }

    private var binding: FragmentModalListBinding? = null

    private val highscoreViewModel: HighscoreViewModel by lazy {
        getViewModel<HighscoreViewModel>()
    }

    private val highscoreAdapter: HighscoreAdapter by lazy {
        HighscoreAdapter(getKoin().get<RestService>())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentModalListBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.recycler.adapter = highscoreAdapter
        binding!!.recycler.layoutManager = LinearLayoutManager(context)
        binding!!.recycler.addItemDecoration(SimpleDividerItemDecoration(binding!!.recycler.context))

        // Only null arguments throw here; a bundle without the key reads as 0, which is
        // TYPE_7_DAYS.
        val type = arguments?.getInt("TYPE") ?: throw IllegalStateException("Missing Argument TYPE")
        // An unknown type loads nothing in this block, but the title lookup below then throws.
        when (type) {
            TYPE_7_DAYS -> highscoreViewModel.loadHighscore7days()
            TYPE_TOTAL -> highscoreViewModel.loadHighscore()
        }

        val title =
            when (type) {
                TYPE_7_DAYS -> getString(R.string.lobby_card_game_highscore_durated_header)
                TYPE_TOTAL -> getString(R.string.lobby_card_game_highscore_header)
                else -> throw IllegalStateException("Unknown Type $type")
            }
        binding!!.textViewTitle.text = title

        // Pairs each type with the LiveData that goes with the load call chosen above.
        val viewLiveData =
            when (type) {
                TYPE_7_DAYS -> highscoreViewModel.highscore7daysLiveData
                TYPE_TOTAL -> highscoreViewModel.highscoreLiveData
                else -> throw IllegalStateException("Unknown Type $type")
            }
        // Tied to the view lifecycle, so updates stop reaching the adapter once the view is
        // destroyed.
        viewLiveData.observe(viewLifecycleOwner) {
            highscoreAdapter.submitList(it)
        }

    }

}
