/*
 * A button that can be clipped to a rounded outline. Each time a touch is released while the
 * button is enabled, it plays a spring animation and signals FeedbackService before normal touch
 * handling.
 */
package se.raltelin.primetime.controls

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import se.raltelin.primetime.services.FeedbackService
import se.raltelin.primetime.utils.animateSpring

class ButtonExtended @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Clipping is off by default and applies only after this is called.
     */
    fun setRounded() {
        outlineProvider = ButtonOutlineProvider()
        clipToOutline = true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            if (isEnabled && event.action == MotionEvent.ACTION_UP) {
                animateSpring(this)
                FeedbackService.buttonClicked(context)
            }
        }
        // Always delegates, so click listeners still fire and the result is unchanged.
        return super.onTouchEvent(event)
    }
}
