/*
 * Shows an elimination round's results: the correct answer, a ranked list of players, and a pinned
 * row for the signed-in user. onViewCreated fetches the activity-scoped GameViewModel and calls
 * load with fixed numbers and generated winners. load fills the pinned row through populateRow and
 * sets up the RecyclerView with dividers and an EliminationRecyclerAdapter. It also adds a scroll
 * listener that sets the pinned row's bottom margin from how close list item 2 is to the list's
 * bottom edge. A post delayed by 50 ms adds bottom padding to the list and sets the first margin.
 */
package se.raltelin.primetime.game.results

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.inject
import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.controls.SimpleDividerItemDecoration
import se.raltelin.primetime.databinding.FragmentEliminationWinnersBinding
import se.raltelin.primetime.game.GameViewModel
import se.raltelin.primetime.game.GameViewModelFactory
import se.raltelin.primetime.models.WinnerModel
import se.raltelin.primetime.models.WinnersModel
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.utils.formatLargeInt
import se.raltelin.primetime.utils.dp
import se.raltelin.primetime.utils.setMargins
import timber.log.Timber
import java.util.Random
import kotlin.math.abs

class EliminationWinnersFragment : BaseFragment() {
    private lateinit var viewModel: GameViewModel

    private var _binding: FragmentEliminationWinnersBinding? = null

    /**
     * _binding is assigned in onCreateView, so reading binding before that throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val viewModelFactory: GameViewModelFactory by inject()

    private val restService: RestService by inject()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        _binding = FragmentEliminationWinnersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoping the ViewModel to requireActivity() gives every fragment of the same activity one
        // shared GameViewModel instance.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(GameViewModel::class.java)

        // Loads an answer of 12345678, a correct answer of 5432100 and placement 2, plus 3 top
        // winners among 2000 generated entries.
        load(12345678, 5432100, 2, hardcodedWinners(3, 2000))
    }

    fun load(yourAnswer: Int?, correctAnswer: Int, yourPlacement: Int?, results: WinnersModel) {
        Timber.v("Load Items: $results")

        val recyclerView = binding.answers

        // When getUser() returns null, this block is skipped and the self row keeps the visibility
        // it has in the layout.
        viewModel.getUser()?.let { user ->
            if (yourPlacement != null) {
                binding.rowSelfWrapper.visibility = View.VISIBLE
                // The self row is built from the user's id, name and image, with the caller's
                // answer. Its score is the distance from the correct answer.
                populateRow(binding.rowSelf.root,
                        WinnerModel(user.id, user.username, user.image, yourAnswer, null), correctAnswer, yourPlacement)
            } else {
                binding.rowSelfWrapper.visibility = View.GONE
            }
        }

        binding.correctAnswer.header.text = getString(R.string.question_elimination_correct)
        binding.correctAnswer.content.text = formatLargeInt(correctAnswer)

        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        val itemDecoration = SimpleDividerItemDecoration(requireContext())
        itemDecoration.apply {
            val drawable = requireContext().getDrawable(R.drawable.line_divider)!!
            setDivider(drawable)
            setExtraSpacing(8.dp)

            // No divider after the first three rows
            setSkipDivider { nextItem: Int, _: Int ->
                nextItem == 0 || nextItem == 1 || nextItem == 2
            }
        }

        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = EliminationRecyclerAdapter(requireContext(), true,
                yourPlacement, results.winnersListThin, results.winnersListThin.size, true,
                correctAnswer, restService)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // findViewHolderForAdapterPosition(2) returns null while position 2 is not laid
                // out, and then the margin is left as it is.
                if (recyclerView.childCount > 2) {
                    recyclerView.findViewHolderForAdapterPosition(2)?.let {
                        val viewRect1 = Rect()
                        recyclerView.getChildVisibleRect(it.itemView, viewRect1, null)

                        val viewRect2 = Rect()
                        recyclerView.getDrawingRect(viewRect2)

                        // This is the gap between the bottom of item 2's visible part and the
                        // bottom of the list's drawing area. It shrinks as that item moves down
                        // toward the edge.
                        val distanceToEnd = viewRect2.bottom - viewRect1.bottom

                        if (layoutManager.isViewPartiallyVisible(it.itemView, true, true)) {
                            // For example, with a wrapper height of 120 px and distanceToEnd of 40
                            // px, the bottom margin becomes -(120 - 40) = -80. The row moves out
                            // of the way by exactly the amount the item intrudes into its space.
                            if (distanceToEnd < binding.rowSelfWrapper.height) {
                                binding.rowSelfWrapper.setMargins(
                                        bottom = -(binding.rowSelfWrapper.height - distanceToEnd))
                            } else {
                                binding.rowSelfWrapper.setMargins(bottom = 0)
                            }
                        } else if (distanceToEnd <= 0) {
                            // View is out of bound and hidden
                            binding.rowSelfWrapper.setMargins(
                                    bottom = -binding.rowSelfWrapper.height)
                        } else {
                            // View is still on screen
                            binding.rowSelfWrapper.setMargins(bottom = 0)
                        }
                    }
                }
            }
        })

        // This runs 50 ms later on the main thread, so the heights read here are the ones measured
        // by then rather than at call time.
        Handler(Looper.getMainLooper()).postDelayed({
            if (yourPlacement != null) {
                // The extra bottom padding equals the pinned row's height plus 16 dp. This lets
                // the last list items scroll clear of the pinned row.
                recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop,
                        recyclerView.paddingRight,
                        binding.rowSelfWrapper.height + 16.dp)
            }

            if (recyclerView.childCount > 2) {
                recyclerView.findViewHolderForAdapterPosition(2)?.let {
                    if (!layoutManager.isViewPartiallyVisible(it.itemView, true, true)) {
                        // View is out of bound and hidden
                        binding.rowSelfWrapper.setMargins(
                                bottom = -binding.rowSelfWrapper.height)
                    }
                }
            }
        }, 50)
    }

    /**
     * A null data hides the row entirely. Otherwise the name, image, distance score and, if the
     * layout has one, the placement view are filled in.
     */
    private fun populateRow(view: View, data: WinnerModel?, correctAnswer: Int, placement: Int?) {
        if (data == null) {
            view.visibility = View.GONE
            return
        }

        val image: ImageView = view.findViewById(R.id.eliminationRowImage)
        val name: TextView = view.findViewById(R.id.eliminationRowName)
        val score: TextView = view.findViewById(R.id.eliminationRowScore)
        val placementView: TextView? = view.findViewById(R.id.eliminationRowPlacement)

        name.text = data.username
        // The score is the absolute gap to the correct answer. For example, 5432100 and 12345678
        // give 6913578. A null answer counts as 0, so the score equals the correct answer.
        score.text = formatLargeInt(abs(correctAnswer - (data.answer ?: 0)))

        if (data.imageGuid != null) {
            Timber.v("imageGuid:%s", data.imageGuid)
            // An image GUID loads the picture through restService. Without one, the default user
            // drawable is shown.
            restService.loadImage(view, data.imageGuid!!, false, image)
        } else {
            image.setImageResource(R.drawable.user)
        }

        if (placementView != null) {
            placementView.text = placement.toString()
            placementView.visibility = View.VISIBLE
        }
    }

    /**
     * The argument i is ignored. Each call creates a new Random and returns any Int, negatives
     * included.
     */
    private fun getPoints(i: Int) = Random().nextInt()

    /**
     * The first nrOfWinners entries get ids 0 to n-1 and no ranking. The rest get id nrOfWinners +
     * i and rankingPosition i. With 3 and 2000 that gives 2000 entries, with ids 0 to 2 and then 6
     * to 2002.
     */
    private fun hardcodedWinners(nrOfWinners: Int, totalUsers: Int): WinnersModel {
        var winners: Array<WinnerModel> = arrayOf()

        for (i in 0 until nrOfWinners) {
            winners += WinnerModel(i, "HejsanSvejsan Kräftan $i", null, getPoints(i), null)
        }
        for (i in nrOfWinners until totalUsers) {
            winners += WinnerModel(nrOfWinners + i, "Robot Kräftan lååånga $i", null, getPoints(i), null,
                    rankingPosition = i)
        }

        return WinnersModel(winners.toList(), null)
    }
}
