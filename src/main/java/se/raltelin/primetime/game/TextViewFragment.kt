/*
 * A fragment that shows one text label. The label can fade out, or pop in above a target point and
 * then grow and fade away while a caller-supplied animator runs.
 */
package se.raltelin.primetime.game

import android.animation.ValueAnimator
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import se.raltelin.primetime.R

private val ARG_TEXT = "text"

class TextViewFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_text_view, container, false)
    }

    /**
     * Does nothing if the view has not been created yet.
     */
    fun setText(text: String) {
        view?.findViewById<TextView>(R.id.textView)?.text = text
    }

    fun hide() {
        val view = view ?: return
        view.animate()?.alpha(0f)?.setDuration(100)?.setInterpolator(LinearInterpolator())
    }

    fun animate(from: PointF, to: PointF, animator: ValueAnimator, complete: () -> Unit) {
        view?.x = to.x
        // Places the view one and a half heights above to.y. For example, a 40 px tall view with
        // to.y of 300 lands at y 240.
        view?.y = to.y - (view?.height ?: 0!!) *1.5f
        view?.alpha = 0f
        view?.scaleX = 0.25f
        view?.scaleY = 0.25f

        // If there is no view, no animation starts and complete is never called.
        val view = view ?: return
        view.animate().alpha(1f).setDuration(400).apply {
            scaleX(1f)
            scaleY(1f)
            setInterpolator(LinearInterpolator())
        }
            .withEndAction {
                // The caller's animator starts only after the 400 ms fade-in ends. It then runs
                // alongside the delayed grow-and-fade.
                animator.start()
                view.animate().apply {
                    scaleX(2f)
                    scaleY(2f)
                    alpha(0f)
                    setStartDelay(600)
                    setDuration(600)
                    setInterpolator(LinearInterpolator())
                    withEndAction {
                        complete()
                    }
                }

            }
    }


}
