/*
 * Shows a ranked list of winners over a dimmed background, with the correct answer on top when one
 * is known. onCreateView inflates the binding, and onViewCreated fetches the GameViewModel and
 * calls load with a fixed answer and ten generated winners. load chooses the title and whether the
 * answer box shows, lifts the current user's row to the front and hands the list to
 * EliminationRecyclerAdapter, while hide undoes the dimming. Any code that reaches binding must
 * run after onCreateView, because the getter throws on a null _binding.
 */
package se.raltelin.primetime.game.results

import android.icu.text.NumberFormat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.inject
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentMultipleWinnersBinding
import se.raltelin.primetime.game.GameViewModel
import se.raltelin.primetime.game.GameViewModelFactory
import se.raltelin.primetime.models.WinnerModel
import se.raltelin.primetime.models.WinnersModel
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.UserService
import timber.log.Timber
import java.util.Locale

class MultipleWinnersFragment : Fragment() {
    private val viewModelFactory: GameViewModelFactory by inject()
    private val restService: RestService by inject()
    private val userService: UserService by inject()
    private lateinit var viewModel: GameViewModel
    private var _binding: FragmentMultipleWinnersBinding? = null

    /**
     * The !! throws a NullPointerException whenever the view has not been inflated.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentMultipleWinnersBinding.inflate(inflater, container, false)
        val root: FrameLayout = binding.root
        return root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so every fragment in the same activity gets the same
        // GameViewModel instance.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(GameViewModel::class.java)
        val correctAnswer = 12345678
        val nrOfWinners = 10
        load(correctAnswer, hardcodedWinners(nrOfWinners))
    }

    fun load(correctAnswer: Int?, results: WinnersModel) {
        Timber.v("Load Items: $results")
        val otherAnswers = binding.otherAnswers
        val correctAnswerText = binding.textViewCorrectAnswer
        // A null answer hides the answer box and swaps the prizes header for the potential-winners
        // title.
        if (correctAnswer != null) {
            binding.winnerWrapper.visibility = View.VISIBLE
            correctAnswerText.text = correctAnswer.formatIntString()
            binding.multipleWinnersTitle.text =
                requireContext().getText(R.string.player_list_prizes_header)
        } else {
            binding.winnerWrapper.visibility = View.GONE
            binding.multipleWinnersTitle.text =
                requireContext().getText(R.string.potential_winners_title)
        }
        // Move the current user's entry to the top of the list
        val winners: MutableList<WinnerModel> = results.winnersListThin.toMutableList()
        // Only the first entry whose id equals userId is moved, and break stops the loop right
        // after the list changes, so the iterator never steps over a modified list.
        for (index in winners.withIndex()) {
            if (index.value.id == userService.userId) {
                winners.removeAt(index.index)
                winners.add(0, index.value)
                break
            }
        }
        otherAnswers.layoutManager =
            LinearLayoutManager(context)
        // The row count is the full list size, and a null answer reaches the adapter as 0 next to
        // a false value from correctAnswer != null.
        otherAnswers.adapter = EliminationRecyclerAdapter(
            requireContext(),
            false,
            null,
            winners,
            winners.size,
            correctAnswer != null,
            correctAnswer ?: 0,
            restService
        )
        // Sets the background alpha to 150 out of 255, and hide sets it back to fully opaque.
        binding.root.background.alpha = 150
    }

    fun hide() {
        binding.root.background.alpha = 255
    }

    private fun hardcodedWinners(nrOfWinners: Int): WinnersModel {
        var winners: Array<WinnerModel> = arrayOf()
        val points =
            listOf(1234567, 1234500, 123456, 12345, 12344, 12343, 12342, 12341, 1234, 1233, 1232, 1231,
                1230, 123, 12)
        // Winner i gets id i, a numbered name, a point value from getPoints and a random whole
        // number from 0 to 9999 in the last field.
        for (i in 0 until nrOfWinners) {
            winners += WinnerModel(i, "HejsanSvejsan Kräftan $i", null, getPoints(points, i), (Math.random() * 10000).toInt())
        }
        return WinnersModel(winners.toList(), null)
    }

    /**
     * Returns list[i] only while i is below lastIndex and the last element otherwise. With 15
     * points, i = 3 gives 12345 and i = 20 gives 12, and an empty list fails.
     */
    private fun getPoints(list: List<Int>, i: Int): Int {
        if (list.lastIndex > i) {
            return list[i]
        } else {
            return list[list.lastIndex]
        }
    }

    // Formats with US grouping, then swaps the comma separators for spaces
    private fun Int?.formatIntString(): String {
        // A null receiver returns an empty string, while 12345678 formats as "12,345,678" and then
        // becomes "12 345 678".
        var res = ""
        if (this != null) {
            val nbr = NumberFormat.getNumberInstance(Locale.US).format(this)
            res = nbr.replace(",", " ")

        }
        return res
    }
}
