package se.raltelin.primetime.game.round

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView

import se.raltelin.primetime.R
import se.raltelin.primetime.services.FeedbackService

import timber.log.Timber

/*
    Animates a "joker" by simply scaling it up/down using springs

    First use LottieAnimationView to play the animation of a joker, then using the
    SpringAnimation for a few seconds after to scale up a label saying "+<count>" before
    scaling it down again. The joker/label is removed.
 */
fun Fragment.showGiftAnimation(lifelineCount : Int) {
    // Does nothing without a view. The view must be a ConstraintLayout, or the cast throws.
    view?.let { layout ->
        (layout as ConstraintLayout).let { constraintLayout ->
            FeedbackService.lifeline()

            // Show joker (Lottie)
            Timber.v("Gift: Add views and play animation")
            val jokerView = LottieAnimationView(constraintLayout.context)
            jokerView.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT)
            jokerView.scaleType = ImageView.ScaleType.CENTER_CROP
            // Lets the animation load the images it references from the lottiefiles assets folder.
            jokerView.setImageAssetsFolder("lottiefiles")
            jokerView.setAnimation("lottiefiles/animation-joker.json")
            // The joker is added before the label, so the label draws on top of it.
            constraintLayout.addView(jokerView)

            // Show #lifelines (label)
            val labelView = TextView(constraintLayout.context, null, 0,
                R.style.TextGift)
            labelView.layoutParams = (ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT))
            // A count of 2 shows "+2".
            labelView.text = "+"+lifelineCount
            constraintLayout.addView(labelView)

            // Scale up the label with springs
            val xAnimation = SpringAnimation(labelView, DynamicAnimation.SCALE_X, 1f)
            // High stiffness with a damping ratio of 0.1 makes the label overshoot and wobble
            // around full size before settling. Both axes use the same values, so it scales
            // evenly.
            xAnimation.spring.stiffness = 1000f
            xAnimation.spring.dampingRatio = 0.1f
            xAnimation.setStartValue(0f)
            xAnimation.start()

            val yAnimation = SpringAnimation(labelView, DynamicAnimation.SCALE_Y, 1f)
            yAnimation.spring.stiffness = 1000f
            yAnimation.spring.dampingRatio = 0.1f
            yAnimation.setStartValue(0f)
            yAnimation.start()

            // After 3.25 s the label shrinks on a softer spring (stiffness 100, damping 0.8) that
            // barely overshoots.
            Handler().postDelayed({
                // Scale down the label with springs
                val xHideAnimation = SpringAnimation(labelView, DynamicAnimation.SCALE_X, 0f)
                xHideAnimation.spring.stiffness = 100f
                xHideAnimation.spring.dampingRatio = 0.8f
                xHideAnimation.setStartValue(1f)
                xHideAnimation.start()

                val yHideAnimation = SpringAnimation(labelView, DynamicAnimation.SCALE_Y, 0f)
                yHideAnimation.spring.stiffness = 100f
                yHideAnimation.spring.dampingRatio = 0.8f
                yHideAnimation.setStartValue(1f)
                yHideAnimation.start()

                // Both views are removed 150 ms after the shrink starts, 3.4 s after they were
                // added.
                Handler().postDelayed({
                    // Remove the joker and the label
                    Timber.v("Gift: Remove views")
                    (layout as ConstraintLayout).removeView(jokerView)
                    (layout as ConstraintLayout).removeView(labelView)
                }, 150)
            }, 3250)

            // Start the joker animation
            jokerView.playAnimation()
        }
    }
}
