/*
 * Builds one answer choice as a clickable button that can be swapped for a result bar. config sets
 * the label and the gallup flag, and setupAnswerView later hides the button and shows answerView.
 * Inside answerView, a child bar is filled in proportion to a percentage. The bar is coloured by
 * gallup first, then correct, then wrong, then neutral, and is either animated in or sized
 * directly.
 */
package se.raltelin.primetime.game.rewards

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.animation.BounceInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kotlin.math.max
import se.raltelin.primetime.R
import se.raltelin.primetime.controls.ButtonExtended
import se.raltelin.primetime.databinding.ItemAnswerAlternativeBinding

class AnswerAlternative @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding = ItemAnswerAlternativeBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set by config and read by setupAnswerView. Call config first, or the gallup colouring is
     * never chosen.
     */
    private var gallup: Boolean = false

    fun config(text: String, gallup: Boolean) {
        binding.buttonAnswer.text = text
        this.gallup = gallup
        if(gallup) {
            binding.buttonAnswer.background = ContextCompat.getDrawable(context!!, R.drawable.button_answer_rounded_shape_daily_question_gallup)
        }
    }

    /**
     * Reuses the button's current text as the result label, so the button text must be set before
     * this is called.
     */
    fun setupAnswerView(percentage: Int, correct: Boolean = false, wrong: Boolean = false, animate: Boolean = true) {
        binding.buttonAnswer.visibility = GONE
        val answerView = binding.answerView
        // Clips answerView to rounded corners of 17dp, converted to pixels with the current
        // display density.
        answerView.outlineProvider = (object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val cornerRadius = TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, 17f, resources.displayMetrics)
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
                view.clipToOutline = true
            }
        })
        answerView.background = ContextCompat.getDrawable(context!!, R.drawable.button_answer_rounded_shape_daily_question_answer_background)
        // The label, the percentage text and the bar are found by the view tags "100", "200" and
        // "300" in the inflated layout.
        answerView.findViewWithTag<TextView>("100").apply {
            text = binding.buttonAnswer.text
        }
        answerView.findViewWithTag<TextView>("200").apply {
            // A percentage of 42 shows as "42%".
            text = String.format("%d%s", percentage, "%")
        }
        val answerViewChild = binding.root.findViewWithTag<ConstraintLayout>("300")
        answerView.visibility = VISIBLE
        // Gallup takes priority over correct and wrong, and correct over wrong, so passing both
        // true colours the bar as correct.
        if(gallup) {
            answerView.background = ContextCompat.getDrawable(context!!, R.drawable.button_answer_rounded_shape_daily_question_gallup)
            answerViewChild.background = ContextCompat.getDrawable(context!!, R.drawable.button_answer_rounded_shape_daily_question_gallup_answer)
        }
        else if(correct) {
            answerViewChild.background = ContextCompat.getDrawable(context!!, R.drawable.button_answer_rounded_shape_daily_question_correct)
        }
        else if(wrong) {
            answerViewChild.background = ContextCompat.getDrawable(context!!, R.drawable.button_answer_rounded_shape_daily_question_wrong)
        }
        else {
            answerViewChild.background = ContextCompat.getDrawable(context!!, R.drawable.button_answer_rounded_shape_daily_question_neutral)
        }

        // The fraction has a floor of 0.1, so a tiny share still shows a sliver: 42 gives 0.42,
        // while 3 or 0 gives 0.1.
        val scale = max(.1, percentage / 100.0).toFloat()

        if(animate) {
            val rootLayoutParams = answerViewChild.layoutParams as? ConstraintLayout.LayoutParams
            // Stretches the bar to answerView's end. The scaleX animation then shrinks it from the
            // full width toward the fraction.
            rootLayoutParams?.endToEnd = answerView.id

            answerViewChild.layoutParams = rootLayoutParams
            answerViewChild.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Waits until the bar has a nonzero measured size, then removes the listener
                    // so the animation starts only once.
                    if (answerViewChild.measuredWidth > 0 && answerViewChild.measuredHeight > 0) {
                        answerViewChild.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        answerViewChild.scaleX = 0f
                        // A pivot at 0 makes the bar grow from its start edge. After a 1100 ms
                        // delay it bounces over 475 ms from 0 to the fraction.
                        answerViewChild.pivotX = 0f
                        ObjectAnimator.ofFloat(answerViewChild, "scaleX", 0.0f, scale).apply {
                            duration = 475
                            interpolator = BounceInterpolator()
                            startDelay = 1100
                            start()
                        }
                    }
                }
            })
        }
        else {
            // Runs after layout so answerView.width is known. The bar's width is set directly, for
            // example 0.42 × 500 px = 210 px, with no animation.
            answerView.post {
                val newWidth = scale * answerView.width
                val rootLayoutParams = answerViewChild.layoutParams as? ConstraintLayout.LayoutParams
                rootLayoutParams?.width = newWidth.toInt()
                rootLayoutParams?.bottomToBottom = answerView.id
                rootLayoutParams?.startToStart = answerView.id
                rootLayoutParams?.topToTop = answerView.id
                answerViewChild.layoutParams = rootLayoutParams
            }
        }
    }

    /**
     * Exposes the answer button so callers can attach their own click handling.
     */
    val button : ButtonExtended = binding.buttonAnswer

    /**
     * Clears both the listener and clickability, so the answer can no longer be tapped.
     */
    fun removeClickListener() {
        binding.buttonAnswer.setOnClickListener(null)
        binding.buttonAnswer.isClickable = false
    }
}
