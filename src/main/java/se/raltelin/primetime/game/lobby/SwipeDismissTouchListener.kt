/*
 * Tracks one touch at a time: ACTION_DOWN records where it began and, only if canDismiss allows,
 * obtains a VelocityTracker whose presence gates all later handling. MOVE events turn into a swipe
 * once they pass the slop mostly sideways, then move and fade the view. UP or CANCEL decide
 * between sliding out and springing back, release the tracker and clear the swipe state for the
 * next touch.
 */
package se.raltelin.primetime.game.lobby

import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Lets the user swipe the view sideways to dismiss it. The view follows the finger and fades; let
 * go past half its width (or flung sideways) it slides out and onDismiss is called, otherwise it
 * slides back. Taps still reach the view's click listener.
 */
class SwipeDismissTouchListener(
    private val view: View,
    private val token: Any?,
    private val callbacks: DismissCallbacks
) : View.OnTouchListener {

    /**
     * canDismiss is asked on each touch down; onDismiss runs after the slide-out animation ends.
     */
    interface DismissCallbacks {
        fun canDismiss(token: Any?): Boolean

        fun onDismiss(view: View?, token: Any?)
    }

    private val slop = ViewConfiguration.get(view.context).scaledTouchSlop
    /**
     * Sixteen times the system minimum, so only a fast flick counts as a fling.
     */
    private val minFlingVelocity = ViewConfiguration.get(view.context).scaledMinimumFlingVelocity * 16
    private val animationTime = view.context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    private var downX = 0f
    private var downY = 0f
    private var swiping = false
    private var velocityTracker: VelocityTracker? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                if (callbacks.canDismiss(token)) {
                    velocityTracker = VelocityTracker.obtain().apply { addMovement(event) }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val tracker = velocityTracker ?: return false
                tracker.addMovement(event)
                val deltaX = event.rawX - downX
                // With a slop of 16px, moving 40px across and 15px down starts a swipe, but 25px
                // down does not, since vertical movement must stay under half the sideways
                // distance.
                if (!swiping && abs(deltaX) > slop && abs(event.rawY - downY) < abs(deltaX) / 2) {
                    swiping = true
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                    // Cancels the pressed state so the swipe is not taken as a click.
                    val cancelEvent = MotionEvent.obtain(event)
                    cancelEvent.action = MotionEvent.ACTION_CANCEL
                    view.onTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                }
                if (swiping) {
                    view.translationX = deltaX
                    // The view fades twice as fast as it moves: a quarter of its width gives 0.5,
                    // half its width gives 0.
                    view.alpha = (1f - 2f * abs(deltaX) / view.width).coerceIn(0f, 1f)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val tracker = velocityTracker ?: return false
                tracker.addMovement(event)
                tracker.computeCurrentVelocity(1000)
                val deltaX = event.rawX - downX
                val velocityX = tracker.xVelocity
                // The fling must also point the way the finger moved, so flicking back toward the
                // start does not dismiss.
                val fling = abs(velocityX) > minFlingVelocity && abs(velocityX) > abs(tracker.yVelocity) && (velocityX > 0) == (deltaX > 0)
                val wasSwiping = swiping
                // A CANCEL never dismisses; it springs a swiped view back.
                if (swiping && event.actionMasked == MotionEvent.ACTION_UP && (abs(deltaX) > view.width / 2 || fling)) {
                    val endX = if (deltaX > 0) view.width.toFloat() else -view.width.toFloat()
                    view.animate().translationX(endX).alpha(0f).setDuration(animationTime)
                        .withEndAction { callbacks.onDismiss(view, token) }
                } else if (swiping) {
                    view.animate().translationX(0f).alpha(1f).setDuration(animationTime)
                }
                tracker.recycle()
                velocityTracker = null
                swiping = false
                // Consumes the up only after a swipe, so a tap's up still reaches the view's own
                // click handling.
                return wasSwiping
            }
        }
        return false
    }
}
