/*
 * A floating notification banner that inflates one of several layouts chosen by its type. Callers
 * fill whichever text views that layout has, then call show, which springs the banner down from
 * above the parent. After the given time it slides back out, and onDismiss fires 500 ms later. A
 * swipe also dismisses it. The coroutine scope that holds the auto-hide timer is shared by show,
 * the swipe callback and detachment, and both the swipe and detachment cancel it. Assign onDismiss
 * before calling show.
 */
package se.raltelin.primetime.game.lobby

import android.animation.ObjectAnimator
import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import se.raltelin.primetime.R
import se.raltelin.primetime.utils.dpToPx
import se.raltelin.primetime.utils.setRippleEffect

class EventNotification(
    context: Context,
    type: EventNotificationType
    ) : LinearLayout(context) {

    private val view: View
    private val notification: View
    private val textView: TextView
    /**
     * These views are nullable because not every layout contains them; findViewById then returns
     * null, and the matching setters do nothing.
     */
    private val totalReward: TextView?
    private val textViewTitle: TextView?
    private val buttonNotification: TextView?
    private val textLower: TextView?
    private val topLayout: View?
    private val bottomLayout: View?
    private val layoutId = when(type) {
        EventNotificationType.TEXT -> R.layout.layout_event_notification
        EventNotificationType.TEXT_BORDER -> R.layout.layout_event_notification_with_shadow
        // LIFELINE_REWARD and LIFELINE_UPDATE inflate the same layout, so they differ only in how
        // callers fill it.
        EventNotificationType.LIFELINE_REWARD -> R.layout.layout_event_notification_lifeline_reward
        EventNotificationType.LIFELINE_UPDATE -> R.layout.layout_event_notification_lifeline_reward
        EventNotificationType.STREAK -> R.layout.layout_event_notification_streak
        EventNotificationType.REWARD -> R.layout.layout_event_notification_rewards
    }

    /**
     * Called from two places: after a swipe dismissal, and 500 ms after the auto-hide in show.
     */
    var onDismiss: () -> Unit = { }
    /**
     * Runs on the main dispatcher, so the delayed hide touches views on the UI thread.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)

    init {
        // With attachToRoot set to true, the layout's children are added to this LinearLayout, so
        // the lookups below search those children.
        view = LayoutInflater.from(context).inflate(layoutId, this, true)
        notification = view.findViewById(R.id.notification)
        textView = view.findViewById(R.id.emojiTextView)
        totalReward = view.findViewById(R.id.textTotalUser)
        textViewTitle = view.findViewById(R.id.textViewTitle)
        buttonNotification = view.findViewById(R.id.buttonNotification)
        textLower = view.findViewById(R.id.textLower)
        topLayout = view.findViewById(R.id.topLayout)
        bottomLayout = view.findViewById(R.id.bottomLayout)

        notification.setOnTouchListener(
            SwipeDismissTouchListener(
                notification,
                null,
                object : SwipeDismissTouchListener.DismissCallbacks {
                    // Every swipe that reaches the dismiss threshold is accepted.
                    override fun canDismiss(token: Any?): Boolean {
                        return true
                    }

                    override fun onDismiss(view: View?, token: Any?) {
                        // Cancelling the pending auto-hide job stops show's coroutine from calling
                        // onDismiss a second time after a swipe.
                        uiScope.coroutineContext.cancelChildren()
                        onDismiss()
                    }
                }
            )
        )
    }

    fun setTextTitle(text: String) {
        textViewTitle?.text = text
    }

    fun setTextTitle(text: SpannableString) {
        textViewTitle?.text = text
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setText(text: SpannableString) {
        textView.text = text
    }

    fun setTotalReward(text: String) {
        totalReward?.text = text
    }

    fun setNotificationText(text: String) {
        buttonNotification?.text = text
    }

    fun setLowerText(days: Int){
        // Only the unit word is set, not the count. Both 0 and 1 give the singular string, and 2
        // or more give the plural.
        textLower?.text = if(days < 2){
            resources?.getString(R.string.day)
        } else {
            resources?.getString(R.string.days)
        }
    }

    fun onClick(listener: () -> Unit) {
        // Each call replaces any earlier click listener on the banner.
        notification.setRippleEffect()
        notification.setOnClickListener { listener.invoke() }
    }

    enum class EventNotificationType {
        TEXT,
        TEXT_BORDER,
        LIFELINE_REWARD,
        LIFELINE_UPDATE,
        STREAK,
        REWARD
    }

    fun show(visibleFor: Long) {
        // The spring settles with the banner's top 16 dp below the parent's top, the same Y that
        // hide starts from.
        val y1 = context.dpToPx(16)
        val bouncySpringAnimation = SpringAnimation(notification, DynamicAnimation.Y).apply {
            // The banner starts above the visible area at minus its minimum height. If that
            // minimum is 0, it starts at Y 0.
            setStartValue(-notification.minimumHeight.toFloat())
            setStartVelocity(0f)
            spring = SpringForce(y1.toFloat()).apply {
                dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
                stiffness = SpringForce.STIFFNESS_LOW
            }
            start()
        }
        notification.visibility = View.VISIBLE
        topLayout?.visibility = View.VISIBLE
        bottomLayout?.visibility = View.VISIBLE

        // Timeline: with visibleFor 3000, hide starts at 3000 ms and its 150 ms animation ends
        // long before onDismiss runs at 3500 ms.
        uiScope.launch {
            delay(visibleFor)
            hide()
            delay(500L)
            onDismiss.invoke()
        }
    }

    fun hide() {
        // The animation always starts from the 16 dp resting position rather than the current Y,
        // then moves to minus the height, fully above the top edge.
        ObjectAnimator.ofFloat(notification, "Y", context.dpToPx(16).toFloat(), -notification.height.toFloat()).apply {
            duration = 150
            interpolator = FastOutSlowInInterpolator()
            start()
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the pending timer so it does not hide or dismiss a view that is no longer
        // attached.
        uiScope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }
}
