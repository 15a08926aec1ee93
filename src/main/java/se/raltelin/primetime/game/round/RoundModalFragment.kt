/*
 * Shows a one-button modal whose header, preamble and button texts are picked by a RoundModalType.
 * show fills the texts, binds the close button to that call's completion, and fades in the
 * backdrop. Closing fades the backdrop out and hands the completion to the base class hide.
 */
package se.raltelin.primetime.game.round

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentRoundModalBinding
import se.raltelin.primetime.models.excananswervalue

class RoundModalFragment : BaseFragment() {
    private var _binding: FragmentRoundModalBinding? = null

    // Only valid once onCreateView has run.
    private val binding get() = _binding!!

    /**
     * Each subtype selects the set of texts that show displays.
     */
    sealed class RoundModalType {
        object GameAlreadyBegun : RoundModalType()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRoundModalBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    fun show(type: RoundModalType, completion: () -> Unit) {
        val binding = binding
        when (type) {
            RoundModalType.GameAlreadyBegun -> {
                excananswervalue = false
                binding.textViewHeader.text =
                    requireContext().getString(R.string.alert_game_already_begun_header)
                binding.textViewPreamble.text =
                    requireContext().getString(R.string.alert_game_already_begun_preamble)
                binding.buttonClose.text = requireContext().getString(android.R.string.ok)
            }
        }
        // The listener is replaced on each call, so closing runs only the completion given to the
        // latest show.
        binding.buttonClose.setOnClickListener { buttonCloseClicked(completion) };
        show()
    }

    private fun buttonCloseClicked(completion: () -> Unit) {
        hide {
            completion()
        }
    }

    /**
     * The backdrop starts fully transparent and fades in over 800 ms after a 260 ms delay, and
     * then the base class show runs.
     */
    override fun show() {
        val view = binding
        view.frameLayoutBackdrop.alpha = 0f
        ObjectAnimator.ofFloat(view.frameLayoutBackdrop, "alpha", 1f).apply {
            interpolator = DecelerateInterpolator()
            duration = 800
            startDelay = 260
            start()
        }
        super.show()
    }

    /**
     * The backdrop fades out quickly over 50 ms, and the base class receives the completion.
     */
    override fun hide(completion: (() -> Unit)?) {
        val view = binding
        view.frameLayoutBackdrop.clearAnimation()
        ObjectAnimator.ofFloat(view.frameLayoutBackdrop, "alpha", 0f).apply {
            duration = 50
            start()
        }
        super.hide(completion)
    }
}
