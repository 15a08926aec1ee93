/*
 * Shows a floating "friend online" badge: the layout is inflated into this LinearLayout, setText
 * and setImage fill in the name and avatar, and show() flies the badge along a two-arc path to the
 * top centre of the window while scaling and fading it in and out. A coroutine on the main thread
 * times the fade-out and then calls hide(), which hides the badge and fires onDismiss. Content set
 * before show() is what the badge carries during its flight.
 */
package se.raltelin.primetime.game.round

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.random.Random

import se.raltelin.primetime.R
import se.raltelin.primetime.services.RestService

internal class Animator(
    context: Context,
    private val windowSize: Point,
    private val restService: RestService,
) : LinearLayout(context) {

    private val view: View = LayoutInflater.from(context).inflate(R.layout.layout_friend_online, this, true)
    private val friendOnline: View = view.findViewById(R.id.friendOnline)
    /**
     * Nullable because findViewById may find no such view in the layout; setText then does
     * nothing.
     */
    private val username: TextView? = view.findViewById(R.id.emojiTextViewFO)
    private val avatar: ImageView = view.findViewById(R.id.avatar)

    private val uiScope = CoroutineScope(Dispatchers.Main)

    /**
     * Invoked every time hide() runs, including when the timed sequence started by show()
     * finishes.
     */
    var onDismiss: () -> Unit = { }

    fun setText(userName: String) {
        username?.text = userName
    }

    /**
     * A null URL falls back to the bundled player icon instead of a network load.
     */
    fun setImage(avatarUrl: String?) {
        if (avatarUrl != null) {
            restService.loadImage(
                avatar,
                avatarUrl,
                true,
                avatar
            )
        } else {
            avatar.setImageResource(R.drawable.icon_player_image)
        }
    }

    fun show() {
        // One value in [0, 1) drives both the direction and the start x, so a badge starting left
        // of a quarter of the window width always curves one way and the rest curve the other.
        val random = Random.nextFloat()
        // Arc direction is picked at random: counter-clockwise or clockwise
        val direction = if (random < 0.5f) -1f else 1f

        val startX = windowSize.x / 2f * random
        val startY = windowSize.y / 2f
        // Centres the badge using its minimumWidth, not its measured width.
        val endX = windowSize.x / 2f - friendOnline.minimumWidth / 2f
        // For a window 1920 px tall: startY = 960, smallRadius = 192, largeRadius = 288 and arcTop
        // = 576, so the small circle spans y 576..960 and the large one 0..576, each exactly as
        // tall as its diameter.
        val smallRadius = 0.4f * startY / 2f
        val largeRadius = startY / 2f - smallRadius
        val arcTop = startY - 2 * smallRadius

        // First a small half circle, then a larger one in the opposite direction and finally a line to the top
        val firstPath = Path()
        val secondPath = Path()
        firstPath.setLastPoint(startX, startY)
        // Starting at 90 degrees puts the arc's start at the bottom of its oval, at (startX,
        // startY); after a 180 degree sweep it ends at the top, (startX, arcTop).
        firstPath.addArc(startX - smallRadius, arcTop, startX + smallRadius, startY, 90f, direction * 180f)
        secondPath.setLastPoint(startX, arcTop)
        // The negated sweep turns the opposite way, running from (startX, arcTop) up to (startX,
        // 0), where the straight line to endX begins.
        secondPath.addArc(startX - largeRadius, 0f, startX + largeRadius, arcTop, 90f, direction * -1f * 180f)
        secondPath.lineTo(endX, 0f)

        // Scale and alpha begin at zero so the badge grows and fades in from nothing.
        friendOnline.alpha = 0f
        friendOnline.scaleX = 0f
        friendOnline.scaleY = 0f

        // Path animators set the view's x and y, which place its top-left corner rather than its
        // centre.
        val firstPathAnimator: ValueAnimator = ObjectAnimator.ofFloat(friendOnline, "x", "y", firstPath)
        val secondPathAnimator: ValueAnimator = ObjectAnimator.ofFloat(friendOnline, "x", "y", secondPath)
        val widthAnimator: ValueAnimator = ObjectAnimator.ofFloat(friendOnline, "scaleX", 1f)
        val heightAnimator: ValueAnimator = ObjectAnimator.ofFloat(friendOnline, "scaleY", 1f)
        val alphaAnimator: ValueAnimator = ObjectAnimator.ofFloat(friendOnline, "alpha", 1f)

        val animationTime = 2000L
        val scaleAnimationTime = 400L
        val parts = 5L
        // With 2000 ms split into fifths: the first arc takes 1600 ms and the second path 400 ms
        // after a 1600 ms delay, so the flight lasts 2000 ms in total.
        firstPathAnimator.duration = 4 * animationTime / parts
        secondPathAnimator.duration = animationTime / parts
        alphaAnimator.duration = scaleAnimationTime
        widthAnimator.duration = scaleAnimationTime
        heightAnimator.duration = scaleAnimationTime
        secondPathAnimator.startDelay = firstPathAnimator.duration

        alphaAnimator.start()
        widthAnimator.start()
        heightAnimator.start()
        firstPathAnimator.start()
        secondPathAnimator.start()

        friendOnline.visibility = View.VISIBLE

        // Waits 1600 ms, then reverses scale and alpha over the final 400 ms, overlapping the
        // second path, and hides once the full 2000 ms have passed.
        uiScope.launch {
            delay(animationTime - scaleAnimationTime)
            widthAnimator.reverse()
            heightAnimator.reverse()
            alphaAnimator.reverse()
            delay(scaleAnimationTime)
            hide()
        }
    }

    fun hide() {
        friendOnline.visibility = View.GONE
        onDismiss()
    }
}
