/*
 * Shows one top-three result card that slides across the screen. configure, show and hide all use
 * views that onCreateView sets up, so they must run after it. configure fills in the medal, label,
 * name, answer and difference, and marks first place. show slides the card from the right edge to
 * the horizontal center, plays confetti for first place only, then calls its completion. hide
 * slides the card from the center until it is fully past the left edge, then calls its completion.
 */
package se.raltelin.primetime.game.round

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import org.koin.android.ext.android.inject

import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentEliminationWinnerCardBinding
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.utils.formatLargeInt

class EliminationWinnerCard : BaseFragment() {
    private var _binding: FragmentEliminationWinnerCardBinding? = null
    /**
     * Throws if read before onCreateView sets _binding.
     */
    private val binding get() = _binding!!

    private lateinit var container: View
    private lateinit var profileImage: ImageView
    private val restService: RestService by inject()

    /**
     * Only placement 1 in configure sets this, and show reads it to decide on confetti.
     */
    private var isWinner = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentEliminationWinnerCardBinding.inflate(inflater, container, false)

        this.container = binding.frameLayout
        // Clips drawing to the view's outline, so the contents follow the background shape.
        this.container.clipToOutline = true

        this.profileImage = binding.profileImage
        this.profileImage.clipToOutline = true

        return binding.root
    }

    /**
     * Placements 1 to 3 pick the medal and label, and any other value leaves the earlier texts. An
     * empty imageId skips loading, so the image view keeps what it already shows.
     */
    fun configure(placement: Int, imageId: String, name: String, answer: Int, diff: Int) {
        // Texts
        when (placement) {
            1 -> {
                binding.medalTextView.text = "\uD83E\uDD47"
                binding.winnerLabel.text = getString(R.string.elimination_winner_first)
                isWinner = true
            }
            2 -> {
                binding.medalTextView.text = "\uD83E\uDD48"
                binding.winnerLabel.text = getString(R.string.elimination_winner_second)
            }
            3 -> {
                binding.medalTextView.text = "\uD83E\uDD49"
                binding.winnerLabel.text = getString(R.string.elimination_winner_third)
            }
        }

        // Load profile picture
        if (imageId != "") {
            restService.loadImage(view = this.container, imageId = imageId, small = false,
                imageView = profileImage)
        }
        binding.nameTextView.text = name
        // The answer and the difference are both passed through formatLargeInt before they are
        // shown.
        binding.answerLabel.text = getString(R.string.answer) + ": " + formatLargeInt(answer)
        binding.diffLabel.text = getString(R.string.difference) + ": "  + formatLargeInt(diff)
    }

    fun show(animationDuration: Double = 1.1, completion: () -> Unit) {
        val metrics: DisplayMetrics = resources.displayMetrics

        // Starts just past the right edge and ends centered. For example, a 1080 px screen and an
        // 800 px card give x = 540 - 400 = 140, and 1.1 s becomes 1100 ms.
        container.x = metrics.widthPixels.toFloat()
        container.animate()
            .x((metrics.widthPixels/2 - container.width/2).toFloat())
            .setDuration((animationDuration*1000).toLong())
            .withEndAction {
                // Possibly show some confetti
                if (isWinner) {
                    showConfetti()
                }

                completion()
            }
    }

    fun hide(animationDuration: Double = 0.55, completion: () -> Unit) {
        val metrics: DisplayMetrics = resources.displayMetrics

        // Jumps to the centered position first, then moves left until the card's right edge
        // reaches x = 0.
        container.x = (metrics.widthPixels/2 - container.width/2).toFloat()
        container.animate()
            .x((-container.width).toFloat())
            .setDuration((animationDuration*1000).toLong())
            .withEndAction {
                completion()
            }
    }

    fun showConfetti() {
        // Adjust confetti to container
        val params = binding.animationView.layoutParams
        // Sizes the confetti view to the card's current height before the animation plays.
        params.height = container.height
        binding.animationView.setAnimation("lottiefiles/animation-confetti.json")
        binding.animationView.playAnimation()
    }
}
