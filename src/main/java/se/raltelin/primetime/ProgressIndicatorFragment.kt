/*
 * Shows a progress spinner with an optional message, fading its content in after a delay, and
 * hides it through BaseFragment's setVisibility. The lateinit views are assigned in onCreateView.
 * Calling show before then throws, since textView is always read.
 */
package se.raltelin.primetime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class ProgressIndicatorFragment : BaseFragment() {
    
    private lateinit var contentLayout : ConstraintLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var textView: TextView

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        
        val view = inflater.inflate(R.layout.fragment_progress_indicator,  container, false)
        
        contentLayout = view.findViewById(R.id.contentLayout)
        progressBar = view.findViewById(R.id.progressBar)
        textView = view.findViewById(R.id.textView)
        
        return view
    }

    override fun show() {
        // 0 stands for no message and clears any earlier text.
        show(0)
    }

    fun show(textResourceId: Int)
    {
        // The fade only starts when the fragment is not already visible, so repeated calls just
        // update the text without restarting the delay.
        if (!this.isVisible)
        {
            // Cancels a fade still pending from an earlier show.
            contentLayout.clearAnimation()

            setVisibility(true)

            val fadeIn = AlphaAnimation(0.0f, 1.0f)
            fadeIn.duration = 300
            // Nothing shows for the first 800 ms, then alpha rises to 1 over 300 ms, ending 1.1 s
            // after show. fillAfter keeps full opacity once the animation ends.
            fadeIn.startOffset = 800
            fadeIn.fillAfter = true
            contentLayout.startAnimation(fadeIn)
        }
        
        if (textResourceId != 0) {
            textView.setText(textResourceId)
        }
        else {
            textView.text = ""
        }
    }
    
    override fun hide(completion: (() -> Unit)?) {
        
        setVisibility(false)
        
        // completion runs right away, on the caller's thread, after the visibility change.
        completion?.invoke()
    }
}
