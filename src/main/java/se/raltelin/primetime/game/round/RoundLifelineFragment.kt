/*
 * Offers a timed lifeline choice and reports the outcome through a completion callback.
 * show(lifelines, completion) resets the view, wires the button, fades in the backdrop, then
 * starts a progress countdown and a timeout together. A click plays an animation and, 1400 ms
 * later, hides with USED; without a click, the timeout disables the button and hides with NOT_USED
 * 900 ms later. The `used` flag is shared between the click listener and the delayed handlers, and
 * stops the timeout path once the button is clicked. show must run after onCreateView, because
 * binding throws before then.
 */
package se.raltelin.primetime.game.round

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ProgressBar
import org.koin.android.ext.android.inject
import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentRoundLifelineBinding
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.FeedbackService
import timber.log.Timber

class RoundLifelineFragment : BaseFragment() {
    private var _binding: FragmentRoundLifelineBinding? = null
    /**
     * Reset on each show and set on the first click; the delayed handlers read it to skip the
     * NOT_USED path.
     */
    private var used: Boolean = false

    // Only valid once onCreateView has run.
    private val binding get() = _binding!!

    private val configurationService: ConfigurationService by inject()

    private val duration: Double
        get() {
            // Configured duration in seconds, with a floor of 4: a value of 2.5 gives 4.0, and 10
            // stays 10.
            return Math.max(configurationService.configurationModel.lifelineDuration, 4.0)
        }

    enum class LifelineCompletion {
        USED, NOT_USED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRoundLifelineBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    fun show(lifelines: Int, completion: (LifelineCompletion) -> Unit) {
        used = false
        val binding = binding
        // A previous click played the animation and faded the layout to 0, so both are restored
        // before reuse.
        binding.animationView.pauseAnimation()
        binding.animationView.frame = 0
        binding.layoutLifeline.alpha = 1f
        binding.buttonLifelines.isEnabled = true
        binding.textViewHeader.text =
            requireContext().getString(R.string.alert_game_ended_lifeline_available_header)
        binding.textViewPreamble.text =
            requireContext().getString(R.string.alert_game_ended_lifeline_available_preamble)
        binding.buttonLifelines.text =
            requireContext().getString(R.string.alert_game_ended_lifeline_available_button)
        binding.textViewLifelines.text = lifelines.toString()
        // The listener is replaced on every show, so only the latest completion is called from a
        // click.
        binding.buttonLifelines.setOnClickListener {
            // Extra taps during the 1400 ms hide delay would otherwise start a second USED path.
            if (used) return@setOnClickListener
            used = true
            buttonUseLifelineClick(completion)
        }
        show()

        configureProgressbar(binding.progressBar)
        timeOut(binding.buttonLifelines, completion)
    }

    private fun timeOut(button: Button, completion: (LifelineCompletion) -> Unit) {
        // Seconds to milliseconds, for example 4.0 becomes 4000.
        val duration = (duration * 1000).toLong()
        Timber.w("Start Time Out Lifeline with duration: $duration")
        // Handler() posts to the looper of the calling thread.
        Handler().postDelayed({
            Timber.w("End Time Out Lifeline. Button enabled=false")
            // The button is disabled even when it was used, so it cannot be tapped again after
            // time is up.
            button.isEnabled = false
            if (used) {
                return@postDelayed
            }
            hideWithDelay(completion)
        }, duration)
    }

    private fun hideWithDelay(completion: (LifelineCompletion) -> Unit) {
        Handler().postDelayed({
            Timber.w("Close Lifeline window 900 millis after")
            if (used) {
                return@postDelayed
            }
            doHide(completion, LifelineCompletion.NOT_USED)
        }, 900)
    }

    private fun configureProgressbar(progressBar: ProgressBar) {
        // Max is in milliseconds, so the progress value equals the time left, which the
        // CountDownTimer branch writes directly.
        progressBar.max = (duration * 1000).toInt()
        progressBar.progress = progressBar.max
        // A scale of 0 means the user turned animations off. With no context the result is null,
        // not 0f, so the animator branch runs.
        if (getContext()?.let {
                Settings.Global.getFloat(
                    it.getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1f
                )
            } == 0f) {
            val duration = (duration * 1000).toLong()
            Timber.v("Animation is turned off, using second ticks instead with duration: $duration")
            // With 4000 ms, onTick sets about 4000, 3000, 2000 and 1000, and onFinish sets 0.
            object : CountDownTimer(duration, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    progressBar.progress = millisUntilFinished.toInt()
                }

                override fun onFinish() {
                    progressBar.progress = 0
                }
            }.start()
        } else {
            val progressAnimator =
                ObjectAnimator.ofInt(progressBar, "progress", progressBar.max, 0)
            // The 200 ms start delay is subtracted, so the bar still empties at the timeout: 4000
            // gives 200 delay plus 3800 running.
            val duration = (duration * 1000).toLong() - 200
            progressAnimator.startDelay = 200.toLong()
            progressAnimator.duration = duration
            progressAnimator.interpolator = LinearInterpolator()
            Timber.v("Start Lifeline ProgressBar animation with duration: $duration")
            progressAnimator.start()
        }
    }

    private fun buttonUseLifelineClick(completion: (LifelineCompletion) -> Unit) {
        binding.animationView.setAnimation("lottiefiles/animation-joker.json")
        binding.animationView.playAnimation()
        FeedbackService.lifeline()
        ObjectAnimator.ofFloat(binding.layoutLifeline, "alpha", 0f).apply {
            interpolator = DecelerateInterpolator()
            duration = 200
            start()
        }
        // The joker animation plays for 1400 ms before the view is hidden and USED is reported.
        Handler().postDelayed({
            binding.animationView.pauseAnimation()
            doHide(completion, LifelineCompletion.USED)
        }, 1400)
    }

    private fun doHide(completion: (LifelineCompletion) -> Unit, state: LifelineCompletion) {
        hide {
            completion(state)
        }
    }

    /**
     * The backdrop starts hidden and fades in over 800 ms after a 260 ms delay; then the base
     * class show runs.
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
     * The backdrop fades out over 50 ms, and the completion is passed on to the base class hide.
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
