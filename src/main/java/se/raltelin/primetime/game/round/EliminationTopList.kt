/*
 * Shows a player's outcome after an elimination round: their correct answers, points and whether
 * they qualified, above a list of winners. onCreateView inflates the view binding and fetches the
 * activity-scoped GameViewModel. show() must be called after that, since it fills every view
 * through binding. The nested Adapter binds each entry of WinnersModel.winnersListThin to an
 * EliminationRecyclerHolder row, highlighting the current user and loading avatars through
 * RestService.
 */
package se.raltelin.primetime.game.round

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.koin.android.ext.android.inject

import se.raltelin.primetime.R
import se.raltelin.primetime.controls.SimpleDividerItemDecoration
import se.raltelin.primetime.databinding.FragmentEliminationTopListBinding
import se.raltelin.primetime.game.GameViewModel
import se.raltelin.primetime.game.GameViewModelFactory
import se.raltelin.primetime.game.results.EliminationRecyclerHolder
import se.raltelin.primetime.models.WinnersModel
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.utils.formatLargeInt
import se.raltelin.primetime.utils.dp

class EliminationTopList : Fragment() {
    private var _binding: FragmentEliminationTopListBinding? = null
    /**
     * Throws while _binding is null, so it may only be read after onCreateView has run.
     */
    private val binding get() = _binding!!

    private val viewModelFactory: GameViewModelFactory by inject()
    private val restService: RestService by inject()
    private val userService: UserService by inject()
    private lateinit var viewModel: GameViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so every fragment asking the same activity with this factory
        // receives the same GameViewModel instance.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(GameViewModel::class.java)

        _binding = FragmentEliminationTopListBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    /**
     * Nullable counts fall back to zero in the text: a null correctAnswers shows "0" and a null
     * totalQuestions shows "/0", so missing data reads as 0/0.
     */
    fun show(correctAnswers: Int?, totalQuestions: Int?, placement: Int?, totalPoints: Int, qualified: Boolean, result: WinnersModel) {
        binding.correctAnswers.text = correctAnswers?.toString() ?: "0"
        binding.totalQuestions.text = "/${totalQuestions ?: 0}"
        binding.userPoints.text = totalPoints.toString()
        // Cuts the header's drawing to the shape of its outline.
        binding.header.clipToOutline = true
        if (qualified)
        {
            binding.headerTitleUpper.text = getString(R.string.elimination_qualified_text_upper)
            binding.headerTitleLower.text = getString(R.string.elimination_qualified_text_lower)
        }
        else
        {
            binding.headerTitleUpper.text = getString(R.string.elimination_not_qualified_text_upper)
            binding.headerTitleLower.text = getString(R.string.elimination_not_qualified_text_lower)
        }

        // Exactly one of the two backgrounds is visible, chosen by the same flag that picked the
        // header texts.
        binding.qualifiedBackground.visibility= if (qualified) View.VISIBLE else View.GONE
        binding.notQualifiedBackground.visibility= if (qualified) View.GONE else View.VISIBLE

        binding.topList.layoutManager = LinearLayoutManager(requireContext())
        // The list shows winnersListThin as held by the result passed to this call.
        binding.topList.adapter = Adapter(requireContext(), restService, userService, result)

        // The divider drawable must load, since the !! throws if getDrawable returns null; each
        // divider gets 8 dp of extra spacing.
        binding.topList.addItemDecoration(
            SimpleDividerItemDecoration(requireContext()).apply {
                setDivider(requireContext().getDrawable(R.drawable.line_divider)!!)
                setExtraSpacing(8.dp)
            }
        )

    }

    class Adapter(
        val context: Context,
        val restService: RestService,
        val userService: UserService,
        val result: WinnersModel) : RecyclerView.Adapter<EliminationRecyclerHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EliminationRecyclerHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_elimination_toplist_row, parent, false)
            return EliminationRecyclerHolder(view, -1)
        }

        override fun getItemCount(): Int {
            // One row per entry; an empty winners list shows no rows.
            return result.winnersListThin.size
        }

        override fun onBindViewHolder(holder: EliminationRecyclerHolder, position: Int) {
            val user = result.winnersListThin[position]
            // A row matching userService.userId gets the rounded highlight. Other rows clear it
            // explicitly, because a recycled holder would otherwise keep the highlight from an
            // earlier position.
            if (user.id == userService.userId) {
                holder.view.background = context.getDrawable(R.drawable.background_self_row_round_16dp)
            } else {
                holder.view.background = null
            }

            // A missing imageGuid shows the default user icon; otherwise RestService loads the
            // image into holder.image.
            if (user.imageGuid != null) restService.loadImage(
                holder.view,
                user.imageGuid!!,
                false,
                holder.image
            ) else holder.image.setImageResource(R.drawable.user)

            holder.name.text = user.username

            // score and placement are nullable on the holder, so each is set only when the row has
            // that view; a null collectedPoints is shown as a formatted 0.
            if (holder.score != null) {
                holder.score.text = formatLargeInt(user.collectedPoints ?: 0)
            }

            if (holder.placement != null) {
                // Placement is always hidden in this list whenever the row has that view.
                holder.placement.visibility = View.GONE
            }
        }
    }
}
