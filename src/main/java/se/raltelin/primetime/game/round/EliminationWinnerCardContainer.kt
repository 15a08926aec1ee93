package se.raltelin.primetime.game.round

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentEliminationWinnerCardContainerBinding
import se.raltelin.primetime.models.WinnersModel
import se.raltelin.primetime.utils.DEFAULT_PROFILE_IMAGE

/**
 * Plays the top-three cards one at a time, starting with the lowest placement shown and ending
 * with first place. A container that the system recreated has no winners, so it hides at once.
 */
class EliminationWinnerCardContainer(val winners: WinnersModel = WinnersModel(listOf(), null)) : BaseFragment() {
    private var _binding: FragmentEliminationWinnerCardContainerBinding? = null
    private val binding get() = _binding!!

    private lateinit var winnerCardFragment: EliminationWinnerCard

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEliminationWinnerCardContainerBinding.inflate(inflater, container, false)

        // findFragmentById returns null if the layout has no fragment under winnerCard, and the
        // cast then throws.
        this.winnerCardFragment = childFragmentManager.findFragmentById(R.id.winnerCard) as EliminationWinnerCard

        // Hide card for now
        binding.winnerCard.visibility = View.INVISIBLE

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // show reads the card's width for centring, and that width is zero until the card has been
        // laid out. The first card comes in 200 ms after the view is created.
        Handler(Looper.getMainLooper()).postDelayed({
            this.binding.winnerCard.visibility = View.VISIBLE
            this.showWinners()
        }, 200)
    }

    // region Winners

    /*
       Shows the winner card at the given index, then hides it after a while and moves
       on to the previous index, ending with first place. A negative index hides this
       fragment.
     */
    private fun showCard(index: Int, firstCard: Boolean) {
        if (!isAdded) return
        if (index < 0) {
            // Time to hide the card
            hide {}
            return
        }

        // The index stays in bounds because showWinners starts at size - 1 or lower.
        val winner = winners.winnersListThin[index]
        winnerCardFragment.configure(index + 1, winner.imageGuid ?: DEFAULT_PROFILE_IMAGE,
            winner.username, winner.answer ?: 0, winner.answerDiff ?: 0)
        // Only the first card slides in over 1.1 s; later cards take 0.55 s. Each card stays 5 s
        // before hiding.
        winnerCardFragment.show((if (firstCard) 1.1 else 0.55)) {
            Handler().postDelayed({
                if (!isAdded) return@postDelayed
                winnerCardFragment.hide(0.55) {
                    showCard(index - 1, false)
                }
            }, 5000)
        }
    }

    fun showWinners() {
        // Only show three winners, if fewer start from the bottom
        showCard(if (winners.winnersListThin.size > 3) 2 else winners.winnersListThin.size-1, true)
    }

    // endregion
}
