/*
 * View animation helpers. Two spring bounces share one factory, a slide-in is loaded from an
 * animation resource, and shake and pop effects run ObjectAnimator on the view's own translation
 * and scale properties.
 */
package se.raltelin.primetime.utils

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

import se.raltelin.primetime.R

fun createSpringAnimation(view: View, property: DynamicAnimation.ViewProperty, start: Float): SpringAnimation {
    val animation = SpringAnimation(view, property)
    animation.setStartValue(start)
    animation.spring = SpringForce()
    // High stiffness with a low damping ratio of 0.15 gives a fast spring that overshoots and
    // oscillates visibly before it settles.
    animation.spring.stiffness = 6500f
    animation.spring.dampingRatio = 0.15f
    return animation
}

fun animateSpring(view: View?) {
    view?.let {
        // Both axes start shrunk to 92% and spring back to full size 1, so the view bounces; a
        // null view is ignored.
        val animX = createSpringAnimation(it, DynamicAnimation.SCALE_X, 0.92f)
        val animY = createSpringAnimation(it, DynamicAnimation.SCALE_Y, 0.92f)
        animX.animateToFinalPosition(1f)
        animY.animateToFinalPosition(1f)
    }
}

fun animateSlideIn(context: Context?, view: View?) {
    if (view != null && context != null) {
        val anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_up)
        // The one-second duration set here overrides whatever duration the slide_in_up resource
        // declares.
        anim.duration = 1000
        view.startAnimation(anim)
    }
}

fun View.shake() {
    // The offsets swing by ±20 twice, then shrink to ±10 and ±5 before ending at 0, so the shake
    // dies down at the rest position.
    ObjectAnimator.ofFloat(this, "translationX", -20f, 20f, -20f, 20f, -10f, 10f, -5f, 5f, 0f).apply {
        duration = 600
    }.start()
}

fun View.popOut() {
    // Each axis grows to 1.5 times its current scale and back again, so a view at scale 1 goes 1 →
    // 1.5 → 1 and ends where it started.
    ObjectAnimator.ofFloat(this,
        "scaleX",
        scaleX,
        scaleX * 1.5f,
        scaleX
    ).apply {
        duration = 800
    }.start()
    ObjectAnimator.ofFloat(this,
        "scaleY",
        scaleY,
        scaleY * 1.5f,
        scaleY
    ).apply {
        duration = 800
    }.start()
}
